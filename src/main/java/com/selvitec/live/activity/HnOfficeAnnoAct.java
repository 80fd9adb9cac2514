/*
 * Shows a paged list of announcements fetched by POST from "/article/list" in a RecyclerView
 * inside a pull-to-refresh frame, with a loading layout that can show an empty state. getInitData
 * attaches an adapter that reads the shared mData list and installs the refresh handler. onResume,
 * pull-down and onReload reset mPage to 1 and fetch. Pull-up increments mPage and fetches the next
 * page. The response handler replaces or appends rows, and when a later page fails it steps mPage
 * back so the next pull-up asks for that page again.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnRefreshDirection;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.NewsTopAdapter;
import com.selvitec.live.model.OfficeAnnoModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class HnOfficeAnnoAct extends BaseActivity implements HnLoadingLayout.OnReloadListener {
    @BindView(R.id.rv_office)
    RecyclerView mRecyclerview;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mRefreshView;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;

    /**
     * Rows shown by the adapter; responses change this same list in place and then notify, so the
     * field must keep pointing at the instance given to the adapter.
     */
    private List<OfficeAnnoModel.DBean.ListBean.ItemsBean> mData = new ArrayList<>();
    private boolean isFrist = true;
    /**
     * Sent as "pagesize" with every request.
     */
    private int pageSize = 10;
    /**
     * One-based page currently requested: set to 1 by refresh, resume and reload, raised by
     * load-more, and lowered again when that load fails.
     */
    private int mPage = 1;
    private NewsTopAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_office_annoact;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // The title bar is hidden, so this icon is the screen's own way back.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void getInitData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);

        // The adapter receives mData itself, which is why responses only mutate the list and call
        // notifyDataSetChanged.
        mAdapter = new NewsTopAdapter(mData);
        mRecyclerview.setAdapter(mAdapter);

        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so the list reflects changes made while
        // it was in the background.
        mPage = 1;
        getData(HnRefreshDirection.TOP, mPage);
    }

    protected void initEvent() {
        mRefreshView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // Raised before the request: at page 2 a pull-up asks for page 3, and if that
                // fails hnErr sets mPage back to 2.
                mPage++;
                getData(HnRefreshDirection.BOTH, mPage);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mPage = 1;
                getData(HnRefreshDirection.TOP, mPage);
            }
        });
    }

    protected void getData(final HnRefreshDirection state, final int page) {
        RequestParams param = new RequestParams();
        // Both values go out as strings.
        param.put("page", "" + page);
        param.put("pagesize", "" + pageSize);

        HnHttpUtils.postRequest("/article/list", param, "星河头条", new HnResponseHandler<OfficeAnnoModel>(OfficeAnnoModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response arriving after the activity has begun finishing, or a later page's
                // reply after paging was reset, leaves the views untouched.
                if (!isFinishing() && (page == 1 || page == mPage)) {
                    // Stops the refresh spinner whether the page turns out empty or not.
                    refreshFinish();
                    //无数据数的提示
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        setEmpty();
                    } else {
                        mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        // This reads the requested page: page 1 replaces the rows, later pages
                        // append to them.
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getList().getItems());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Ends the pull animation so the user can retry.
                mRefreshView.refreshComplete();
                HnToastUtils.showToastShort(msg);
                // A failed first page shows the empty state; a failed later page, if still the
                // current one, is undone so mPage matches what is displayed.
                if (page == 1)
                    setEmpty();
                else if (mPage == page)
                    mPage--;
            }
        });
    }

    /**
     * Puts the loading layout into its empty state with the announcement text and image.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无公告");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_order);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }


    /**
     * Skips the call once unbinding has cleared the view field.
     */
    protected void refreshFinish() {
        if (mRefreshView != null) {
            mRefreshView.refreshComplete();
        }
    }

    @Override
    public void onReload(View v) {
        // Retry from the loading layout starts again at page 1.
        mPage = 1;
        getData(HnRefreshDirection.TOP, mPage);
    }
}
