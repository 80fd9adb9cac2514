/*
 * Row holder that caches views found by id in a SparseArray, so a view found once is reused on
 * later lookups; setText and setOnClickListener both resolve their view through getView.
 */
package com.hykj.base.adapter.recyclerview2;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder that finds (and keeps) the row's views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // A null result is stored too, but get returns null for it again, so a missing id is
        // searched on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * Sets the view's tag and its click listener.
     */
    public void setOnClickListener(int id, Object tag, View.OnClickListener listener) {
        View view = getView(id);
        view.setTag(tag);
        view.setOnClickListener(listener);
    }
}
