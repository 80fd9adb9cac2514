/*
 * Shows a paged list of hot live anchors from the server, with pull-to-refresh and pull-up
 * load-more in pages of 10. mPage holds the page most recently asked for. Each request captures
 * its own page, so page 1 replaces mData while later pages append to it, and a failed later page
 * rolls mPage back. Tapping an entry opens a live room or a replay, going through login first when
 * no token is stored. The chosen user id waits in a field until a StartLoginTypeEvent resumes the
 * action. EventBus registration starts in initView and ends in onDestroy.
 */
package com.selvitec.live.fragment.home;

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

@SuppressLint("ValidFragment")
public class HnRecommFragment extends BaseFragment implements View.OnClickListener, HomeJoinLiveHomeListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private HomeLiveOtherAdapter mAdapter;
    private View notDataView;
    /**
     * One-based number of the last page requested. Initial load, refresh and the RefreshLiveList
     * event set it to 1, and load-more increments it.
     */
    private int mPage = 1;

    /**
     * The same list object is given to the adapter in initAdapter and again through setNewData, so
     * pages accumulate here.
     */
    private List<HnHomeLiveModel.DirectBean.ItemsBean> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.layout_home_direct_hot;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids a second registration of the same instance, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initAdapter();
    }

    @Override
    protected void initData() {
        mPage = 1;
        getHotDirect();

        // With auto load-more off, the next page loads only when the user pulls up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The indicator closes at once instead of waiting for the request to finish.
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
                // The page is raised before the request, and hnErr lowers it again if this page
                // fails.
                mPage = mPage + 1;
                getHotDirect();
            }
        });
    }

    private void getHotDirect(){
        RequestParam param = new RequestParam();
        // Callbacks compare against the page they asked for, even if mPage has changed before the
        // response arrives.
        final int page = mPage;
        param.put("page",page+"");
        param.put("pagesize","10");
        param.put("type", "hot");
        HnHttpUtils.getRequest("/live/live/anchorList", param, TAG, new HnResponseHandler<HnHomeLiveModel>(HnHomeLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Results are dropped once mActivity is null.
                if (mActivity != null) {
                    //如果数据为空返回
                    if (model.getD().getData().size() == 0 && page == 1) {
                        // An empty page beyond the first goes to the else branch, which appends
                        // nothing and leaves mPage raised.
                        setDirectEmpty();
                    } else {
                        //刷新清空数据
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getData());
                        mAdapter.setNewData(mData);

                        // This follows every successful update, and its response is ignored in
                        // both callbacks.
                        getUserInviteReward();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // If page 1 fails, the empty view shows. If a later page fails, mPage is lowered
                // only while no newer request has changed it. For example, page 3 fails with mPage
                // still 3, so mPage becomes 2 and the next load-more asks for page 3 again.
                if (page == 1) {
                    setDirectEmpty();
                } else if (mPage == page) {
                    mPage--;
                }
            }
        });
    }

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

    /**
     * The null check covers calls made before initAdapter has built the adapter.
     */
    public void setDirectEmpty() {
        mData.clear();
        if (mAdapter != null) {
            // Clears the rows so the empty view can show.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(mActivity, SearchDirectActivity.class);
        intent.putExtra("type", "hot");
        startActivity(intent);
    }

    /**
     * Called from initView, so the adapter, the empty view and the header exist before initData
     * starts loading.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mAdapter = new HomeLiveOtherAdapter(mActivity, mData,this);
        // The RecyclerView's parent supplies the layout params, but with false the view is not
        // attached until setEmptyView uses it.
        notDataView = mActivity.getLayoutInflater().inflate(R.layout.layout_empty_follow_fragment, (ViewGroup) mRecyclerView.getParent(), false);
        HnSkinTextView mTvEmpty = (HnSkinTextView) notDataView.findViewById(R.id.mTvEmpty);
        mTvEmpty.setText(R.string.near_no_live);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        View mHeaderView = getLayoutInflater().inflate(R.layout.layout_direct_header, null);
        RelativeLayout rl_search_direct = (RelativeLayout) mHeaderView.findViewById(R.id.rl_search_direct);
        // This search row is the only view that sends clicks to onClick, which opens the search
        // screen with type "hot".
        rl_search_direct.setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRefresh(EventBusBean event) {
        // Any other event type is ignored.
        if ("RefreshLiveList".equals(event.getType())) {
            mPage = 1;
            getHotDirect();
        }
    }

    /**
     * User id from the latest joinLive or lookDirectBack call. joinRoom and joinRoomBack read it,
     * either right away or after login.
     */
    private String id;

    @Override
    public void joinLive(String userId, String storeId) {
        id = userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        // An empty or missing token counts as logged out. The type tag given to the login screen
        // is what loginEvent matches on later.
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
        // The tag picks which pending action resumes, using the id stored before login started.
        if (event.getType().equals("homeJoinHotRoom")) {
            joinRoom();
        }
        if (event.getType().equals("homeJoinHotBack")) {
            joinRoomBack();
        }
    }

    private void joinRoom() {
        HnLiveSwitchDataUitl.joinRoom(mActivity, id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
