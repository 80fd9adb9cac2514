/*
 * Abstract RecyclerView adapter base that declares a holder type for a trailing load-more row;
 * subclasses supply all adapter methods.
 */
package org.syvotor.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 作用：带"加载更多"底部行的列表适配器基类；底部行的 ViewHolder 交给 PullToMoreListener.onRefreshLoadMore
 */
public abstract class BaseLoadMoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * "加载更多"底部行
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps whatever view the subclass inflates for that row and holds no state of its own.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
