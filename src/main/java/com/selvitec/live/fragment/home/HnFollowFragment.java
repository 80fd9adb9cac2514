/*
 * Shows a paged list of live entries for the users the signed-in user follows, fetched from the
 * anchor list endpoint with type "follow", under a search header. Loading is lazy: lazyLoad
 * fetches only after onViewCreated has set isPrepared and setUserVisibleHint has set isVisible.
 * Pull-to-refresh, load-more and a "RefreshLiveList" bus event restart or extend paging through
 * the shared mPage counter. Results build up in mData, which the adapter shares, and an empty or
 * failed first page swaps in an empty view. Tapping an entry opens its live room, or the login
 * screen when no token is stored, and tapping the header opens search.
 */
package com.selvitec.live.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.hn.library.utils.HnToastUtils;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnFollowFragment extends BaseFragment implements HomeJoinLiveHomeListener, View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * Page number sent with each request; 1 means the list is rebuilt from scratch, it is
     * incremented before a load-more request, and hnErr steps it back when that request fails.
     */
    private int mPage = 1;
    /**
     * Empty-state view built once in initEmptyView and reused by every setEmpty call.
     */
    private View notDataView;

    private HomeLiveOtherAdapter mAdapter;
    /**
     * Backing list, given to the adapter at construction and again through setNewData after each
     * page is added.
     */
    private List<HnHomeLiveModel.DirectBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Anchor user id from the last joinLive call, read later by joinRoom.
     */
    private String id;
    /**
     * Both flags must be true before lazyLoad fetches anything: isVisible follows the user visible
     * hint, and isPrepared becomes true once the view exists.
     */
    private boolean isVisible;
    private boolean isPrepared;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if a subscriber registers twice, so this check lets initView run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before any response arrives, because hnSuccess hands the new data
        // to it.
        initAdapter();
        initEmptyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can run before the view exists, so a visible hint that arrived
        // earlier triggers the first load here instead.
        isPrepared = true;
        lazyLoad();
    }

    private void initEmptyView() {
        // Inflated with the RecyclerView's parent only for layout params and left unattached;
        // setEmpty hands it to the adapter when it is needed.
        notDataView = mActivity.getLayoutInflater().inflate(R.layout.layout_empty_follow_fragment, (ViewGroup) mRecyclerView.getParent(), false);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the tab turns visible after creation, lazyLoad runs again and page 1 is
        // fetched again.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    protected void onVisible() {
        lazyLoad();
    }

    // Loads only once the view exists and the fragment is shown to the user
    protected void lazyLoad() {
        if (!isPrepared || !isVisible ) {
            return;
        } else {
            getData();
        }
    }
    private void getData(){

        // Starting again at page 1 makes the response replace mData instead of appending to it.
        mPage = 1;
        getFollowDirect();
    }


    protected void onInvisible() {
    }

    @Override
    protected void initData() {

    }

    private void getFollowDirect() {
        String token = HnPrefUtils.getString("TOKEN", "");
        // Without a stored token no request is sent, and the list keeps whatever it already holds.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestParam param = new RequestParam();
        // The page is captured so the callback judges the page it asked for, even if a refresh
        // resets mPage while a load-more request is still in flight.
        final int page = mPage;
        param.put("page", "" + page);
        param.put("pagesize", "10");
        param.put("type", "follow");
        param.put("user_id", HnPrefUtils.getString("UID", ""));
        HnHttpUtils.getRequest("/live/live/anchorList", param, TAG, new HnResponseHandler<HnHomeLiveModel>(HnHomeLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mActivity != null) {
                    // An empty page 1 shows the empty view, while an empty later page falls
                    // through and adds nothing.
                    if (model.getD().getData().size() == 0 && page == 1) {
                        setEmpty();
                    } else {
                        if (page == 1) {
                            mData.clear();
                        }
                        // The invite-record request is sent after every page that returns data.
                        getUserInviteReward();
                        mData.addAll(model.getD().getData());
                        mAdapter.setNewData(mData);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                // A failed page 1 clears to the empty view. On a later page the counter is stepped
                // back: a load-more that moved mPage from 2 to 3 and fails returns it to 2, so the
                // next pull asks for 3 again. The mPage == page test skips this when a newer
                // request has already moved the counter.
                if (page == 1) {
                    setEmpty();
                } else if (mPage == page) {
                    mPage--;
                }
            }
        });
    }

    /**
     * Posts op_type 2 to the invite-record endpoint; both callbacks are empty, so its outcome
     * changes nothing in this fragment.
     */
    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        param.put("op_type", "2");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, TAG, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    @Override
    protected void initEvent() {
        // With auto load-more off, the next page is requested only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed at once rather than when the response arrives.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
                getFollowDirect();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // The page advances before the request, and hnErr undoes this if the request
                // fails.
                mPage++;
                getFollowDirect();
            }
        });

    }

    /**
     * Clears the backing list and the adapter's data, then installs the empty view.
     */
    private void setEmpty() {
        mData.clear();
        if (mAdapter != null) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HomeLiveOtherAdapter(mActivity, mData, this);
        mRecyclerView.setAdapter(mAdapter);
        // Inflated without a parent and added as a header, so the search entry sits above the
        // entry rows.
        View mHeaderView=getLayoutInflater().inflate(R.layout.layout_direct_header,null);
        RelativeLayout rl_search_direct = (RelativeLayout) mHeaderView.findViewById(R.id.rl_search_direct);
        rl_search_direct.setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    public void joinLive(String userId, String storeId) {
        // Stored before the token check, so joinRoom has the id it needs.
        id = userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            // Login starts with type "homeJoinFollowRoom", the same value loginEvent compares
            // against.
            startLogin();
        } else {
            joinRoom();
        }
    }

    @Override
    public void lookDirectBack(String userId) {
        Intent intent=new Intent();
        intent.setClass(mActivity, DirectBackInfoActivity.class);
        intent.putExtra("anchor_user_id",userId);
        startActivity(intent);
    }


    private void joinRoom() {
        HnLiveSwitchDataUitl.joinRoom(mActivity, id);
    }

    private void startLogin() {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type", "homeJoinFollowRoom");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        if (event.getType().equals("homeJoinFollowRoom")) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventBusBean event) {
        // Goes straight to page 1 without passing through lazyLoad, so it reloads whether or not
        // the tab is visible; getFollowDirect still requires a token.
        if ("RefreshLiveList".equals(event.getType())) {
            mPage = 1;
            getFollowDirect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(mActivity, SearchDirectActivity.class);
        intent.putExtra("type","follow");

        startActivity(intent);
    }
}
