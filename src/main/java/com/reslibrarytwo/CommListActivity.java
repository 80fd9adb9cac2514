package com.reslibrarytwo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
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
 * Paged list screen with a back button and the title of setTitle(); the layout holds mRefresh,
 * mHnLoadingLayout and mRecycler. Subclasses give the adapter, the request and its handler; the
 * handler calls refreshFinish() and setEmpty(...). Page 1 loads on start, pulls reload it or load
 * the next page.
 */
public abstract class CommListActivity extends BaseActivity {
    protected PtrClassicFrameLayout mSpring;
    protected HnLoadingLayout mLoadingLayout;
    protected RecyclerView mRecycler;
    protected CommRecyclerAdapter mAdapter;
    protected int page = 1;
    protected int pageSize = 10;

    protected abstract String setTitle();

    protected abstract CommRecyclerAdapter setAdapter();

    protected abstract RequestParams setRequestParam();

    protected abstract String setRequestUrl();

    protected abstract HnResponseHandler setResponseHandler(HnRefreshDirection state);

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(setTitle());
        mSpring = (PtrClassicFrameLayout) findViewById(R.id.mRefresh);
        mLoadingLayout = (HnLoadingLayout) findViewById(R.id.mHnLoadingLayout);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = setAdapter();
        mRecycler.setAdapter(mAdapter);
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getData(HnRefreshDirection.TOP, page = 1);
            }
        });
        initEvent();
    }

    protected void initEvent() {
        mSpring.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(HnRefreshDirection.TOP, page = 1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getData(HnRefreshDirection.BOTH, ++page);
            }
        });
    }

    @Override
    public void getInitData() {
        mLoadingLayout.setStatus(HnLoadingLayout.LOADING);
        getData(HnRefreshDirection.TOP, page = 1);
    }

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
        if (mLoadingLayout == null) return;
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        mLoadingLayout.setEmptyText(text).setEmptyImage(imageRes);
        mLoadingLayout.setStatus(count == 0 ? HnLoadingLayout.EMPTY : HnLoadingLayout.SUCCESS);
        mSpring.setMode(count < page * pageSize ? PtrFrameLayout.Mode.REFRESH : PtrFrameLayout.Mode.BOTH);
    }
}
