/*
 * Single-layout RecyclerView adapter: every row is inflated from one layout id into a
 * BaseViewHolder, and both onBindViewHolder forms end in the subclass's BindData with the row's
 * item, position and payloads. The backing list is held by reference, so getItemCount, getItem and
 * binding all read it directly, and reloadListView either swaps it or appends to it before
 * redrawing every row.
 */
package com.hykj.base.adapter.recyclerview2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-layout list adapter over the given list (kept, not copied): subclasses fill each row in
 * BindData.
 */
public abstract class SimpleRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    private List<T> mList;
    private final int mLayoutId;

    public SimpleRecycleViewAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        // A null list becomes an empty ArrayList, so getItemCount returns 0 and later appending
        // works.
        mList = list == null ? new ArrayList<T>() : list;
        mLayoutId = layoutId;
    }

    public abstract void BindData(BaseViewHolder holder, T item, int position, @NonNull List<Object> payloads);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // An empty payload list marks a full bind, so BindData never receives null payloads.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        BindData(holder, mList.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * With refresh the adapter shows list from now on; otherwise list is added to the rows.
     */
    public void reloadListView(List<T> list, boolean refresh) {
        // Appending writes into the list the caller handed over, so an unmodifiable one throws
        // UnsupportedOperationException; a null list with refresh false appends nothing but still
        // redraws.
        if (refresh) mList = list == null ? new ArrayList<T>() : list;
        else if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }
}
