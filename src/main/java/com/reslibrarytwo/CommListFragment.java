/*
 * Base fragment for a paged list backed by one POST endpoint. initView wires the views and the
 * subclass adapter, initEvent hooks up pull-to-refresh and load-more, and initData shows the
 * loading state and requests page 1. Every request reuses the subclass parameters, adds page and
 * pageSize, and hands the reply to the subclass handler for the given direction. The page field is
 * shared state: refresh and reload reset it to 1, load-more advances it before the request, and
 * setEmpty reads it to decide whether more pages may exist.
 */
package com.reslibrarytwo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.R;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.baselist.CommRecyclerAdapter;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.loopj.android.http.RequestParams;

/**
 * Paged list tab: the layout (hn_comm_list unless overridden) holds mRefresh, mHnLoadingLayout
 * and mRecycler. Subclasses give the adapter, the request and its handler; the handler calls
 * refreshFinish() and setEmpty(...). Page 1 loads when the fragment starts, pulls reload it or
 * load the next page.
 */
public abstract class CommListFragment extends BaseFragment {
    protected PtrClassicFrameLayout mSpring;
    protected HnLoadingLayout mLoadingLayout;
    protected RecyclerView mRecycler;
    protected CommRecyclerAdapter mAdapter;
    /**
     * Number of the last page requested, starting at 1; setEmpty compares the adapter's row count
     * with page times pageSize.
     */
    protected int page = 1;
    /**
     * Rows asked for per page; it is also the unit of the full-page test in setEmpty.
     */
    protected int pageSize = 10;

    protected abstract String setTAG();

    protected abstract CommRecyclerAdapter setAdapter();

    protected abstract RequestParams setRequestParam();

    protected abstract String setRequestUrl();

    protected abstract HnResponseHandler setResponseHandler(HnRefreshDirection state);

    @Override
    public int getContentViewId() {
        return R.layout.hn_comm_list;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // TAG comes from the subclass, and getData passes it with every request.
        TAG = setTAG();
        mSpring = (PtrClassicFrameLayout) mRootView.findViewById(R.id.mRefresh);
        mLoadingLayout = (HnLoadingLayout) mRootView.findViewById(R.id.mHnLoadingLayout);
        mRecycler = (RecyclerView) mRootView.findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = setAdapter();
        mRecycler.setAdapter(mAdapter);
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData(HnRefreshDirection.TOP, page = 1);
            }
        });
    }

    @Override
    protected void initEvent() {
        mSpring.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(HnRefreshDirection.TOP, page = 1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The pre-increment sends the next page number, e.g. 2 after the first page; the
                // handler gets BOTH so it can tell a load-more from a refresh.
                getData(HnRefreshDirection.BOTH, ++page);
            }
        });
    }

    @Override
    protected void initData() {
        mLoadingLayout.setStatus(HnLoadingLayout.LOADING);
        getData(HnRefreshDirection.TOP, page = 1);
    }

    /**
     * The page parameter shadows the field; callers pass the field after updating it.
     */
    protected void getData(HnRefreshDirection state, int page) {
        RequestParams param = setRequestParam();
        param.put("page", page + "");
        param.put("pageSize", pageSize + "");
        HnHttpUtils.postRequest(setRequestUrl(), param, TAG, setResponseHandler(state));
    }

    protected void refreshFinish() {
        if (mSpring != null) mSpring.refreshComplete();
    }

    /**
     * Shows the empty state with this text and image when the list has no rows, else the list;
     * load-more stays on only while the last page came back full.
     */
    protected void setEmpty(String text, int imageRes) {
        // Returns early when the views are not bound yet.
        if (mLoadingLayout == null) return;
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        mLoadingLayout.setEmptyText(text).setEmptyImage(imageRes);
        mLoadingLayout.setStatus(count == 0 ? HnLoadingLayout.EMPTY : HnLoadingLayout.SUCCESS);
        // Example: with pageSize 10 on page 2, 15 rows give 15 < 20, so only refresh stays on; 20
        // rows leave load-more on.
        mSpring.setMode(count < page * pageSize ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.BOTH);
    }
}
