package org.syvotor.recycler.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import org.syvotor.recycler.adapter.BaseLoadMoreRecyclerAdapter;

/**
 * 作用： 下拉刷新 上拉加载  监听结合
 */

public abstract class PullToMoreListener  implements SwipeRefreshLayout.OnRefreshListener  {

    /**
     * 下拉刷新时回调
     */
    @Override
    public  void onRefresh(){

    }

    /**
     * 加载更多时回调
     */
    public  abstract void onRefreshLoadMore(BaseLoadMoreRecyclerAdapter.LoadMoreViewHolder loadMoreViewHolder);

}
