/*
 * Shows the user's points records as a paged list from "/user/profile/scorerecord", with
 * pull-to-refresh and load-more. One shared page counter drives every request: refresh and
 * onReload reset it to 1, load-more raises it, and getData posts it and merges the reply into
 * mData, which the adapter reads directly. A first page replaces the list, and an empty first page
 * shows the empty layout; later pages append. A failed later page lowers the counter again, so the
 * next load-more retries the same page.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.UserCodeDetailAdapter;
import com.selvitec.live.model.IntegralDetailModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/*
 * 积分明细
 */

public class IntegralDetailActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener{

    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRefresh)
    protected PtrClassicFrameLayout mSpring;//刷新控件
    private UserCodeDetailAdapter mAdapter;
    /**
     * Page sent with the next request, starting at 1; it changes only in the refresh handlers and
     * onReload before getData runs, and in hnErr when a later page fails.
     */
    public int page = 1;
    /**
     * Backing list shared with mAdapter and changed in place, so the adapter has to be notified
     * after each change.
     */
    private List<IntegralDetailModel.DEntity.IntegralDetail> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("积分明细");
        // initEvent calls mSpring directly, so the bound views must already be set when
        // onCreateNew runs.
        initEvent();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new UserCodeDetailAdapter(mData, this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        getData();
    }

    /*
     *  积分明细
     */
    public void getData() {
        RequestParams param = new RequestParams();
        param.put("page", "" + page);
        HnHttpUtils.postRequest("/user/profile/scorerecord", param, "积分明细", new HnResponseHandler<IntegralDetailModel>(IntegralDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (!isFinishing()) {
                    refreshFinish();
                    // Only a reply whose getC() is 0 changes the list; any other value leaves it
                    // as it was, though the refresh indicator has already been stopped.
                    if (model.getC() == 0) {
                        // An empty later page does not count as empty: it falls through to the
                        // else branch, adds nothing and keeps the rows already shown.
                        if (model.getD().getItems().size() == 0 && page == 1) {// 空布局
                            setEmpty();
                        } else {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                            if (page == 1) {
                                // Clearing before adding makes a refresh replace the list: after
                                // three loaded pages, a refresh leaves only the rows of page 1.
                                mData.clear();
                            }
                            mData.addAll(model.getD().getItems());
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                refreshFinish();
                if (page == 1) {
                    setEmpty();
                } else {
                    // Example: load-more raised page from 2 to 3 and the request failed, so page
                    // drops back to 2 and the next load-more asks for 3 again instead of skipping
                    // it.
                    page--;
                }
            }
        });
    }

    /**
     * 设置空布局
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail).setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    public void refreshFinish() {
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    public void initEvent() {
        mSpring.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onReload(View v) {
        page = 1;
        getData();
    }
}
