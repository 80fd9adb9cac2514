package com.hn.library.base.baselist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * List adapter whose subclasses give the item layout of a view type and bind one row;
 * the subclass keeps its own data and says how many rows there are.
 */
public abstract class CommRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected abstract int getLayoutID(int viewType);

    protected abstract void onBindView(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutID(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindView(holder, position);
    }

    /** Shopping-cart lists override this to show or hide the item count steppers. */
    public void setShowCount(boolean showCount) {
    }
}
