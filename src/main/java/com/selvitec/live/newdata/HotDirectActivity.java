/*
 * Shows a paged list of live streams for one category, loaded from /live/live/anchorList.
 * getInitData builds the adapter with a search header and requests page 1. Pull-to-refresh resets
 * mPage to 1, and load-more advances it; getLive then replaces or appends rows in mData. Tapping a
 * stream or a replay first checks for a stored token. Without one it opens login, and a
 * StartLoginTypeEvent received over EventBus resumes the join. The activity registers with
 * EventBus in onCreateNew and unregisters in onDestroy.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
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
import com.selvitec.livelibrary.util.HnLiveSwitchDataUitl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotDirectActivity extends BaseActivity implements View.OnClickListener ,HomeJoinLiveHomeListener{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * The same list instance backs the adapter: getLive clears it for page 1 and appends to it for
     * later pages.
     */
    private List<HnHomeLiveModel.DirectBean.ItemsBean> mData = new ArrayList<>();
    /**
     * A 1-based page number, sent as the "page" parameter.
     */
    private int mPage = 1;
    /**
     * The category id from the "direct_type" extra, reused as a request filter, a login extra and
     * a search extra.
     */
    private String type;
    private HomeLiveOtherAdapter mAdapter;
    private View notDataView;
    /**
     * The anchor or user id from the last tap; joinRoom and joinRoomBack read it, including after
     * a login round trip.
     */
    private String id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_hot_direct;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("热点直播");
        setShowBack(true);
        type=getIntent().getStringExtra("direct_type");
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getInitData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAdapter = new HomeLiveOtherAdapter(this, mData, this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        initEmptyView();
        View mHeaderView = getLayoutInflater().inflate(R.layout.layout_direct_header, null);
        RelativeLayout rl_search_direct = (RelativeLayout) mHeaderView.findViewById(R.id.rl_search_direct);
        rl_search_direct.setOnClickListener(this);
        // The header carries the search entry, whose clicks go to onClick.
        mAdapter.addHeaderView(mHeaderView);
        // With auto load-more off, the next page loads only on an explicit pull.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes at once, before the response arrives; the list updates
                // later in hnSuccess.
                refreshlayout.finishRefresh(0);
                mRefreshLayout.setEnableLoadMore(true);
                mPage=1;
                getLive();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // mPage advances before the request and is rolled back on failure, so the next
                // pull asks for the same page again.
                refreshlayout.finishLoadMore(0);
                mPage++;
                getLive();
            }
        });
        getLive();
    }
    private void initEmptyView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_follow_fragment, (ViewGroup) mRecyclerView.getParent(), false);
    }

    private void getLive() {
        RequestParam param = new RequestParam();
        param.put("page",mPage+"");
        // With no category the request still sends type=category, just without a category_id
        // filter.
        if(!TextUtils.isEmpty(type)){
            param.put("category_id", type);
        }
        param.put("type","category");
        HnHttpUtils.getRequest("/live/live/anchorList", param, "直播分类", new HnResponseHandler<HnHomeLiveModel>(HnHomeLiveModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only an empty first page shows the empty view. An empty later page adds nothing
                // and leaves mPage advanced; for example, an empty page 3 means the next pull asks
                // for page 4.
                if (model.getD().getData().size() == 0 && mPage == 1) {
                    setEmpty();
                } else {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getData());
                    // setNewData receives mData itself, so the adapter and this activity share one
                    // list.
                    mAdapter.setNewData(mData);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                // A failed first page shows the empty view; a failed later page steps mPage back.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }

            }
        });
    }
    private void setEmpty() {
        if (mAdapter != null) {
            // Clearing the adapter's data lets the empty view show in place of the rows.
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
        }
    }

    @Override
    public void joinLive(String anchorId, String type) {
        this.id=anchorId;
        // A missing token reads as an empty string and counts as logged out.
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("");
        } else {
            joinRoom();
        }
    }

    @Override
    public void lookDirectBack(String userId) {
        id=userId;
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startLogin("homeJoinOtherBack");
        } else {
            joinRoomBack();
        }
    }
    private void joinRoomBack() {
        Intent intent = new Intent();
        intent.setClass(this, DirectBackInfoActivity.class);
        intent.putExtra("anchor_user_id", id);
        startActivity(intent);
    }
    private void joinRoom() {
        HnLiveSwitchDataUitl.joinRoom(this,id);
    }
    private void startLogin(String type) {
        Intent intent = new Intent(this, HnLoginActivity.class);
        // An empty argument sends the category id as "type"; otherwise the argument goes as
        // "selType". For example, joinLive passes "" and sends the category, while lookDirectBack
        // sends selType=homeJoinOtherBack.
        if (TextUtils.isEmpty(type)){
            intent.putExtra("type",this.type);
        }else{
            intent.putExtra("selType",type);
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent stypeEvent) {
        // Events are ignored when there is no category. An event type equal to the category id
        // resumes joinRoom, and the literal "selType" resumes joinRoomBack, both with the id saved
        // before login.
        if (!TextUtils.isEmpty(type)) {
            if (stypeEvent.getType().equals(type)){
                joinRoom();
            }//进入热点直播
            if(stypeEvent.getType().equals("selType")){
                joinRoomBack();
            }//返回直播
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventBusBean busBean) {
        // A "RefreshLiveList" event reloads from page 1, so hnSuccess clears and replaces the
        // list.
        if ("RefreshLiveList".equals(busBean.getType())) {
            mPage = 1;
            getLive();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops MAIN-thread events from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(HotDirectActivity.this, SearchDirectActivity.class);
        // The search screen gets the same category filter as this list, passed as a null extra
        // when none was given.
        intent.putExtra("type", "category");
        intent.putExtra("category_id", type);
        startActivity(intent);
    }
}
