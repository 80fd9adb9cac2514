/*
 * Lists hot anchors in a vertical list under a search header, paging ten at a time through
 * refresh, load more and a RefreshLiveList event that reloads page 1. Each getHotDirect call
 * captures mPage as the page it sends; a non-empty result replaces or extends mData and then fires
 * an invite-record post whose outcome is ignored. Joining a room or watching a replay needs a
 * stored token: without one the fragment opens login with a tag, keeps the chosen user id in id,
 * and completes the action when a StartLoginTypeEvent with that tag arrives. It stays registered
 * on the default EventBus from initView until onDestroy.
 */
package com.selvitec.live.fragment.liveCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.Listener.HomeJoinLiveHomeListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.adapter.HomeLiveOtherAdapter;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.HnHomeLiveModel;
import com.selvitec.live.newdata.DirectBackInfoActivity;
import com.selvitec.live.newdata.SearchDirectActivity;
import com.selvitec.livelibrary.util.HnLiveSwitchDataUitl;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.HnSkinTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最热
 */
@SuppressLint("ValidFragment")
public class ReplayLiveFragment extends BaseFragment implements View.OnClickListener, HomeJoinLiveHomeListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;


    /**
     * Page of the most recent request; handlers compare against it to decide whether a failed load
     * more may roll it back.
     */
    private int mPage = 1;
    private HomeLiveOtherAdapter mAdapter;
    private View notDataView;
    /**
     * Anchor user id from the last join or replay tap, kept across the login round trip so
     * loginEvent can use it.
     */
    private String id;
    /**
     * Backing list shared with the adapter; setDirectEmpty detaches the adapter from it without
     * clearing it.
     */
    private List<HnHomeLiveModel.DirectBean.ItemsBean> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.layout_home_direct_hot;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check stops a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAdapter();
    }

    @Override
    protected void initData() {
        // Starting at 1 makes the first response replace rather than append.
        mPage = 1;
        getHotDirect();
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the refresh header at once, before the request returns, and re-enables
                // load more for the new list.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
                getHotDirect();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // The handlers use the page value that was sent, not the field mPage when the
                // response arrives.
                mPage = mPage + 1;
                getHotDirect();
            }
        });
    }

    private void getHotDirect() {
        // Captured so the handlers act on the page this request sent even if mPage changes before
        // the response arrives.
        final int page = mPage;
        RequestParam param = new RequestParam();
        param.put("page", "" + page);
        param.put("pagesize", "10");
        param.put("type", "hot");
        HnHttpUtils.getRequest("/live/live/anchorList", param, TAG, new HnResponseHandler<HnHomeLiveModel>(HnHomeLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mActivity != null) {
                    // Only an empty first page shows the empty view; an empty later page appends
                    // nothing and leaves the list as is.
                    if (model.getD().getData().size() == 0 && page == 1) {
                        setDirectEmpty();
                    } else {
                        if (page == 1) mData.clear();
                        mData.addAll(model.getD().getData());
                        mAdapter.setNewData(mData);
                        // Sent after each non-empty page, refreshes included.
                        getUserInviteReward();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed first page shows the empty view; a failed later page only undoes its
                // increment if mPage still equals it. Example: mPage 2 becomes 3, page 3 fails,
                // mPage returns to 2, so the next pull-up retries page 3.
                if (page == 1) setDirectEmpty();
                else if (mPage == page) mPage = page - 1;
            }
        });
    }

    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        param.put("op_type", "2");
        // Both callbacks are empty, so neither success nor failure affects the list.
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    public void setDirectEmpty() {
        // Guards against calls made before initAdapter has created the adapter.
        if (null != mAdapter) {
            // mData keeps its items here; the next successful page 1 clears it before handing it
            // back to the adapter.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Set on the header's search row in initAdapter; opens search with type hot whatever view was
     * passed.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(mActivity, SearchDirectActivity.class);
        intent.putExtra("type", "hot");
        startActivity(intent);
    }


    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // The adapter gets this fragment as its HomeJoinLiveHomeListener, so item taps come back
        // through joinLive and lookDirectBack.
        mAdapter = new HomeLiveOtherAdapter(mActivity, mData, this);
        // Inflated without attaching; setDirectEmpty gives it to the adapter, and its label is set
        // to the no-nearby-live string resource.
        notDataView = mActivity.getLayoutInflater().inflate(R.layout.layout_empty_follow_fragment, (ViewGroup) mRecyclerView.getParent(), false);
        ((HnSkinTextView) notDataView.findViewById(R.id.mTvEmpty)).setText(R.string.near_no_live);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // The header is added to the adapter, not to mData, so clearing or replacing the data
        // leaves the search row in place.
        View mHeaderView = getLayoutInflater().inflate(R.layout.layout_direct_header, null);
        RelativeLayout rl_search_direct = mHeaderView.findViewById(R.id.rl_search_direct);
        rl_search_direct.setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
    }

    /**
     * 刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventBusBean event) {
        // Other event types are ignored; this one restarts at page 1, whose response clears mData.
        if ("RefreshLiveList".equals(event.getType())) {
            //重新加载
            mPage = 1;
            getHotDirect();
        }
    }


    @Override
    public void joinLive(String userId, String storeId) {
        id = userId;
        // A missing token reads as the empty default, which sends the user to login tagged for
        // joining a room.
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeJoinHotRoom");
        } else {
            joinRoom();
        }
    }

    @Override
    public void lookDirectBack(String userId) {
        id = userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        // Without a token, login is opened with the replay tag; loginEvent resumes with the id
        // saved above.
        if (TextUtils.isEmpty(token)) {
            startLogin("homeJoinHotBack");
        } else {
            joinRoomBack();
        }
    }

    private void startLogin(String type) {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void joinRoomBack() {
        Intent intent = new Intent();
        intent.setClass(mActivity, DirectBackInfoActivity.class);
        intent.putExtra("anchor_user_id", id);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        // Each tag matches a type passed to startLogin; the two checks are independent, and events
        // carrying other types do nothing.
        if (event.getType().equals("homeJoinHotRoom")) {
            joinRoom();
        }
        if (event.getType().equals("homeJoinHotBack")) {
            joinRoomBack();
        }
    }

    private void joinRoom() {
        // Joins using id from the most recent tap, including one saved before a login round trip.
        HnLiveSwitchDataUitl.joinRoom(mActivity, id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment stops receiving
        // refresh and login events.
        EventBus.getDefault().unregister(this);
    }
}
