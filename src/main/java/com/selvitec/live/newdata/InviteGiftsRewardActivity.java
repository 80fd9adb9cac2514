/*
 * Lists the rewards brought in by users who entered the current user's invite code, paged from
 * "/user/invite/rebateList" with pull-to-refresh and load-more. A shared page counter drives each
 * request: refresh resets it to 1, load-more raises it, and getData posts it and merges the reply
 * into mData, which the adapter reads directly. A first page replaces the list, an empty first
 * page shows the empty layout, and later pages append. The screen has no reload hook, so pulling
 * to refresh is the only way to request page 1 again after a failure.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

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
import com.selvitec.live.adapter.InviteGiftsRewardAdapter;
import com.selvitec.live.model.InvitePersonRewardModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/*
 * 被邀请填写邀请码的仓主送出的礼物 送出礼物 给你带来了xxxx
 */

public class InviteGiftsRewardActivity extends BaseActivity {

    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.mRefresh)
    protected PtrClassicFrameLayout mSpring;//刷新控件
    private InviteGiftsRewardAdapter mAdapter;
    /**
     * Backing list shared with mAdapter and changed in place, so every change needs a notify call.
     */
    private List<InvitePersonRewardModel.DEntity.InvitePersonReward> mData = new ArrayList<>();
    /**
     * Page sent with the next request; set to 1 by refresh, raised by load-more and lowered by
     * hnErr when a later page fails.
     */
    public int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_gifts_reward;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("邀请的仓主");
        // initEvent uses mSpring at once, so the bound views must already be set before
        // onCreateNew runs.
        initEvent();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new InviteGiftsRewardAdapter(mData, this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void getInitData() {
        getData();
    }

    /*
     *  送出礼物 给你带来了xxxx
     */
    public void getData() {
        RequestParams param = new RequestParams();
        param.put("page", "" + page);
        HnHttpUtils.postRequest("/user/invite/rebateList", param, "邀请收益", new HnResponseHandler<InvitePersonRewardModel>(InvitePersonRewardModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (!isFinishing()) {
                    refreshFinish();
                    // Only a reply whose getC() is 0 changes the list; any other value leaves it
                    // as it was, with the refresh indicator already stopped.
                    if (model.getC() == 0) {
                        // An empty later page falls through to the else branch, adds nothing and
                        // keeps the rows already shown.
                        if (model.getD().getItems().size() == 0 && page == 1) {// 空布局
                            setEmpty();
                        } else {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                            if (page == 1) {
                                // Clearing here makes a refresh replace the list instead of adding
                                // page 1 a second time below the rows already shown.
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
                // A failed first page shows the empty layout. A failed later page keeps the
                // existing rows and steps the page back. Both happen before the toast and the
                // refresh stop.
                if (page == 1) {
                    setEmpty();
                } else {
                    page--;
                }
                HnToastUtils.showToastShort(msg);
                refreshFinish();
            }
        });
    }

    /**
     * 设置空布局
     */
    private void setEmpty() {
        // The empty text contains a line break, so it shows as two lines.
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_invite_money).setEmptyText("尚无填写您邀请码的用户购买礼包\n" +
                "快去邀请赚佣金吧");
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
}
