/*
 * Lists the users invited by the current user page by page, with pull-to-refresh, load-more and
 * follow buttons. getInitData sets up the list and its listeners, then initEvent wires the refresh
 * handlers, which change page and call getPromotionPerson to replace or extend mList. Follow taps
 * go through HnFollowBiz, and its results come back to requestSuccess or requestFail with the item
 * position in obj. page is shared by the refresh handlers and the request callbacks.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.PromotionPersonAdapter;
import com.selvitec.live.biz.user.follow.HnFollowBiz;
import com.selvitec.live.model.HnInvitePeopleModel;
import com.selvitec.livelibrary.widget.dialog.HnUserDetailDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Function:被邀请人列表
 */
public class PromotionPersonActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Backing list given to the adapter; it is changed in place, so the adapter always sees the
     * same list.
     */
    List<HnInvitePeopleModel.DBean.InviteUserBean> mList = new ArrayList<>();

    @BindView(R.id.rv_invite_person)
    RecyclerView rv_invite_person;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;

    private HnFollowBiz mHnFollowBiz;
    private PromotionPersonAdapter mPromotionPersonAdapter;
    /**
     * Starts at 1. Refresh resets it to 1 and load-more increments it before requesting; a failed
     * request steps it back, so page 2 going to 3 and failing returns to 2.
     */
    private int page = 1;
    private HnUserDetailDialog mHnUserDetailDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_promotion_person;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("我的邀请");
        setShowBack(true);
        // This activity receives HnFollowBiz results through requesting, requestSuccess and
        // requestFail.
        mHnFollowBiz = new HnFollowBiz(this);
        mHnFollowBiz.setRequestStateListener(this);

    }

    @Override
    public void getInitData() {

        mPromotionPersonAdapter = new PromotionPersonAdapter(mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_invite_person.setLayoutManager(linearLayoutManager);
        rv_invite_person.setAdapter(mPromotionPersonAdapter);
        mPromotionPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only rows whose type is "user" open the detail dialog; taps on other rows do
                // nothing.
                if (mList.get(position).getType().equals("user")) {
                    HnInvitePeopleModel.DBean.InviteUserBean item = (HnInvitePeopleModel.DBean.InviteUserBean) adapter.getItem(position);
                    // The viewer's own uid comes from preferences, defaulting to an empty string,
                    // and is passed with the clicked user's id.
                    String mUid = HnPrefUtils.getString("UID", "");
                    mHnUserDetailDialog = HnUserDetailDialog.newInstance(1,
                            Objects.requireNonNull(item).getUser_id(), mUid, 0);
                    mHnUserDetailDialog.setActvity(PromotionPersonActivity.this);
                    mHnUserDetailDialog.show(PromotionPersonActivity.this.getSupportFragmentManager(), "HnUserDetailDialog");
                }

            }
        });

        mPromotionPersonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row item may be null, in which case the tap is ignored.
                HnInvitePeopleModel.DBean.InviteUserBean item = (HnInvitePeopleModel.DBean.InviteUserBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                final String uid = item.getUser_id();
                if (view.getId() == R.id.mTvFocus) {
                    // "Y" cancels the follow and "N" adds one; any other value does nothing. The
                    // position is passed along so the result can update that row.
                    if ("Y".equals(item.getIs_follow())) {
                        mHnFollowBiz.cancelFollow(uid, position);
                    } else if ("N".equals(item.getIs_follow())) {
                        mHnFollowBiz.addFollow(uid, position);
                    }
                }
            }
        });
        // Refresh handlers are wired before the first load so gestures work as soon as data
        // arrives.
        initEvent();
        getPromotionPerson();

    }

    private void getPromotionPerson() {
        RequestParams param = new RequestParams();
        param.put("page", page);
        HnHttpUtils.postRequest("/user/invite/index", param, "邀请的人", new HnResponseHandler<HnInvitePeopleModel>(HnInvitePeopleModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Stops the refresh or load-more indicator; this happens only for c == 0.
                    mSwipeRefresh.refreshComplete();
                    if (model.getD().getItems().size() == 0) {
                        // An empty page 1 returns early and leaves mList and the adapter as they
                        // were; an empty later page falls through and only notifies.
                        if (page == 1) {
                            return;
                        }
                    } else {
                        // Page 1 replaces the list and later pages append to it: a refresh
                        // returning 10 items gives 10, and a second page of 10 makes 20.
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(model.getD().getItems());
                    }
                    if (mPromotionPersonAdapter != null) {
                        mPromotionPersonAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefresh.refreshComplete();
                // Stepping back lets the next load-more request the same page again; page 1 stays
                // at 1.
                if (page > 1) {
                    page--;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

                page++;
                getPromotionPerson();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                page = 1;
                getPromotionPerson();
            }
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {

        if ("cancelFollow".equals(type)) {
            // obj is cast to the row position; the row is updated locally without fetching the
            // list again.
            int pos = (int) obj;
            mPromotionPersonAdapter.getItem(pos).setIs_follow("N");
            mPromotionPersonAdapter.notifyItemChanged(pos);
            HnToastUtils.showToastShort(getString(R.string.live_cancel_follow_success));
        } else if ("addFollow".equals(type)) {
            int pos = (int) obj;
            mPromotionPersonAdapter.getItem(pos).setIs_follow("Y");
            mPromotionPersonAdapter.notifyItemChanged(pos);
            HnToastUtils.showToastShort(getString(R.string.live_follow_success));
        }

    }

    @Override
    public void requestFail(String type, int code, String msg) {

        // Every failure type, follow or unfollow, shows only the server message.
        HnToastUtils.showToastShort(msg);
    }
}
