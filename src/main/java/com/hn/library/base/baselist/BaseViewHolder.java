/*
 * Caches the child views of one list item by id, so repeated binds skip findViewById.
 * setTextViewText is a shortcut for TextView children.
 */
package com.hn.library.base.baselist;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of CommRecyclerAdapter: finds the item's child views once and keeps them by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that is not found caches null and is searched again on every call. The cast is
        // unchecked, so a wrong target type fails with ClassCastException where the caller assigns
        // the result.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public void setTextViewText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
