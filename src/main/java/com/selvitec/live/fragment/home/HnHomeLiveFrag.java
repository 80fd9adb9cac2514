/*
 * Shows paged live entries for one category, fetched from the anchor list endpoint with type
 * "category" and, when set, the category id given to the constructor. It does not wait for
 * visibility: initData builds the adapter, header and empty view and requests page 1 at once.
 * Pull-to-refresh, load-more and a "RefreshLiveList" bus event move the shared mPage counter and
 * fetch again, and responses append to mData, replace it on page 1, or show the empty view.
 * Tapping an entry joins its live room or opens its replay details, and both go through login
 * first when no token is stored.
 */
package com.selvitec.live.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

@SuppressLint("ValidFragment")
public class HnHomeLiveFrag extends BaseFragment implements HomeJoinLiveHomeListener, View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private HomeLiveOtherAdapter mAdapter;
    /**
     * Backing list shared with the adapter, replaced on page 1 and appended to on later pages.
     */
    private List<HnHomeLiveModel.DirectBean.ItemsBean> mData = new ArrayList<>();
    /**
     * Category id from the constructor. It is also the login type key that loginEvent matches and
     * the category passed to search.
     */
    private String type;
    private String id;
    private int mPage = 1;
    private View notDataView;

    /**
     * Leaves type null, so requests carry no category_id and loginEvent ignores every event.
     */
    public HnHomeLiveFrag() {
        super();
    }

    public HnHomeLiveFrag(String type) {
        super();
        this.type = type;

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_live_other;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mAdapter = new HomeLiveOtherAdapter(mActivity, mData, this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        initEmptyView();

        View mHeaderView=getLayoutInflater().inflate(R.layout.layout_direct_header,null);
        RelativeLayout rl_search_direct = (RelativeLayout) mHeaderView.findViewById(R.id.rl_search_direct);
        rl_search_direct.setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
        // The header has been added by this point, so the first response fills the rows below it.
        getLive();
    }

    private void initEmptyView() {
        notDataView = mActivity.getLayoutInflater().inflate(R.layout.layout_empty_follow_fragment, (ViewGroup) mRecyclerView.getParent(), false);

    }

    private void getLive() {
        RequestParam param = new RequestParam();
        // Captured so the callback checks the page it asked for, even after mPage has moved on.
        final int page = mPage;
        param.put("page", "" + page);
        // category_id is sent only for a non-empty type. Unlike the follow list, no pagesize is
        // sent.
        if (!TextUtils.isEmpty(type)) {
            param.put("category_id", type);
        }
        param.put("type", "category");
        HnHttpUtils.getRequest("/live/live/anchorList", param, "直播分类", new HnResponseHandler<HnHomeLiveModel>(HnHomeLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (mActivity != null) {
                    // An empty page 1 shows the empty view; an empty later page adds nothing.
                    if (model.getD().getData().size() == 0 && page == 1) {
                        setEmpty();
                    } else {
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getData());
                        mAdapter.setNewData(mData);
                        // The invite-record request is sent after every page that returns data.
                        getUserInviteReward();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                // A failed page 1 shows the empty view. On a later page mPage is stepped back, for
                // example from 3 to 2, so the next load-more asks for page 3 again, but only if no
                // newer request has moved it.
                if (page == 1) {
                    setEmpty();
                } else if (mPage == page) {
                    mPage--;
                }
            }
        });
    }

    /**
     * Posts op_type 2 to the invite-record endpoint; both callbacks are empty, so its outcome does
     * not touch the list.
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

    private void setEmpty() {
        mData.clear();
        if (mAdapter != null) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    protected void initEvent() {
        // Auto load-more is off, so a new page is requested only on an explicit pull up.
        mRefreshLayout.setEnableAutoLoadMore(false);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is closed at once; the request carries on in the background.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                mPage = 1;
                getLive();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(0);
                // The page advances before the request; hnErr steps it back if the request fails.
                mPage++;
                getLive();
            }
        });
    }

    @Override
    public void joinLive(String userId, String storeId) {
        // joinLive and lookDirectBack share id, so the entry tapped last decides which anchor
        // joinRoom or joinRoomBack opens.
        id = userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            // An empty selType makes startLogin send the category type under the "type" extra.
            startLogin("");
        } else {
            joinRoom();
        }
    }

    @Override
    public void lookDirectBack(String userId) {
        id = userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            // The replay path sends "homeJoinOtherBack" under the "selType" extra instead.
            startLogin("homeJoinOtherBack");
        } else {
            joinRoomBack();
        }
    }

    private void joinRoomBack() {
        Intent intent=new Intent();
        intent.setClass(mActivity, DirectBackInfoActivity.class);
        intent.putExtra("anchor_user_id",id);
        startActivity(intent);
    }

    private void joinRoom() {
        HnLiveSwitchDataUitl.joinRoom(mActivity, id);
    }

    /**
     * The extra key depends on selType: an empty value sends type under "type", any other value is
     * sent under "selType".
     */
    private void startLogin(String selType) {
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        if (TextUtils.isEmpty(selType)) {
            intent.putExtra("type", type);
        } else {
            intent.putExtra("selType", selType);
        }

        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        // Nothing happens when type is empty; an event whose type equals this fragment's category
        // joins the room saved in id.
        if (!TextUtils.isEmpty(type)) {
            if (event.getType().equals(type)) {
                joinRoom();
            }
            if (event.getType().equals("selType")){
                joinRoomBack();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventBusBean event) {
        // Reloads page 1 from any screen state, replacing the list on success.
        if ("RefreshLiveList".equals(event.getType())) {
            mPage = 1;
            getLive();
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
        intent.putExtra("type","category");
        intent.putExtra("category_id",type);
        startActivity(intent);
    }
}
