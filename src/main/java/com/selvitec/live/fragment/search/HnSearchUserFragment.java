/*
 * Shows a paged, pull-to-refresh list of users who match a search key, and lets each row follow,
 * unfollow or open a user detail dialog. A search can start from searchUser, a SearchGoodsEvent,
 * pull-down, reload or a login event, and each of these sets page to 1 before getSearchUser posts
 * the key and page; pull-up raises page instead. Every request takes a new number from
 * mRequestSeq, and its callbacks act only while that number is still the latest, so a page 1
 * result replaces the list and later pages append to it. Follow flags in mData are updated from
 * three places: this fragment's own follow calls, HnFollowBiz callbacks and HnFollowEvent posts.
 * The fragment is registered with EventBus from onCreate until onDestroy.
 */
package com.selvitec.live.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SearchUserFollowListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.adapter.HomeSearchUserAdapter;
import com.selvitec.live.biz.user.follow.HnFollowBiz;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.model.HnSearchUserModel;
import com.selvitec.live.model.bean.SearchGoodsEvent;
import com.selvitec.livelibrary.model.event.HnFollowEvent;
import com.selvitec.livelibrary.widget.dialog.HnUserDetailDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSearchUserFragment extends BaseFragment implements BaseRequestStateListener,View.OnClickListener,SearchUserFollowListener, HnLoadingLayout.OnReloadListener {

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    @BindView(R.id.mRecycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    PtrClassicFrameLayout mSwipeRefresh;

    /**
     * This list is never reassigned; it is cleared and filled in place before each adapter notify.
     */
    private List<HnSearchUserModel.DBean.UserBean.ItemsBean> mData = new ArrayList<>();
    private HomeSearchUserAdapter mHomeSearchUserAdapter;
    /**
     * Page sent with the next request, starting at 1; each new search resets it to 1 and pull-up
     * adds 1.
     */
    private int page = 1;
    /**
     * Number of the latest request; a callback whose captured number differs belongs to a
     * superseded request and is ignored.
     */
    private int mRequestSeq;
    private HnFollowBiz mHnFollowBiz;
    /**
     * Search key; when it is null or empty, no sKey parameter is sent.
     */
    private String key;


    public static HnSearchUserFragment newInstance() {
        return new HnSearchUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mHomeSearchUserAdapter = new HomeSearchUserAdapter(mData,mActivity,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHomeSearchUserAdapter);
        // Because this fragment is its listener, HnFollowBiz reports back through requestSuccess
        // and requestFail.
        mHnFollowBiz = new HnFollowBiz(mActivity);
        mHnFollowBiz.setRequestStateListener(this);

        initEvent();
    }

    @Override
    protected void initData() {

    }

    /** 搜索用户 */
    private void getSearchUser() {

        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(key)) {
            params.add("sKey", key);
        }
        params.put("page", page);
        // reqPage and seq are captured now because page and mRequestSeq may change before the
        // response arrives. Example: request A gets seq 4 for page 2; if a new key search then
        // sends seq 5, A's response finds 4 != 5 and is dropped, so its old rows never mix into
        // the new results.
        final int reqPage = page;
        final int seq = ++mRequestSeq;

        HnHttpUtils.postRequest("/shop/home/searchUsers", params, "搜索用户", new HnResponseHandler<HnSearchUserModel>(HnSearchUserModel.class) {
            @Override
            public void hnSuccess(String response) {

                if (mActivity == null || seq != mRequestSeq) {
                    return;
                }

                if (model.getC() == 0) {

                    //下拉刷新结束
                    mSwipeRefresh.refreshComplete();

                    // An empty first page shows the empty layout and leaves mData as it was; an
                    // empty later page just appends nothing.
                    if (model.getD().getUser().getItems().size() == 0 && reqPage == 1) {
                        HnSearchUserFragment.this.setEmpty();
                        return;
                    }

                    //有数据时从空布局切回内容
                    if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                        mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    }
                    // Page 1 replaces the list, later pages append to it.
                    if (reqPage == 1) {
                        mData.clear();
                    }

                    mData.addAll(model.getD().getUser().getItems());
                    mHomeSearchUserAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                if (seq != mRequestSeq) {
                    return;
                }
                HnToastUtils.showToastShort(msg);
                //下拉刷新结束
                mSwipeRefresh.refreshComplete();
                // A failed first page switches to the empty layout.
                if (reqPage == 1) {
                    setEmpty();
                } else {
                    // Step back so the next load more asks for the same page again.
                    page = reqPage - 1;
                }
            }
        });
    }


    /**
     * 设置空布局
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无搜索结果");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_search_goods_empty);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // obj carries the row index given to HnFollowBiz; that row's is_follow flag is set to Y or
        // N and the whole list is redrawn.
        if ("addFollow".equals(type)) {
            int pos = (int) obj;
            mData.get(pos).setIs_follow("Y");
            if (null != mHomeSearchUserAdapter) {
                mHomeSearchUserAdapter.notifyDataSetChanged();
            }
            HnToastUtils.showToastShort(getString(R.string.live_follow_success));
        } else if ("cancelFollow".equals(type)) {
            int pos = (int) obj;
            mData.get(pos).setIs_follow("N");
            if (null != mHomeSearchUserAdapter) {
                mHomeSearchUserAdapter.notifyDataSetChanged();
            }
            HnToastUtils.showToastShort(getString(R.string.live_cancel_follow_success));
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        // Both follow types show the server message; other types are ignored.
        if ("addFollow".equals(type)) {
            HnToastUtils.showToastShort(msg);
        } else if ("cancelFollow".equals(type)) {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * 关注信息
     */
    @Subscribe
    public void onEventBusCallBack(HnFollowEvent event) {
        if (event != null) {
            String uid = event.getUid();
            boolean isFollow = event.isFollow();
            if (!TextUtils.isEmpty(uid)) {
                if (null != mHomeSearchUserAdapter) {
                    // Only the first row whose user id matches the event is changed, because of
                    // the break. Nothing changes while the adapter is still null, before initView.
                    for (int i = 0; i < mData.size(); i++) {
                        if (uid.equals(mData.get(i).getUser_id())) {
                            if (isFollow) {
                                mData.get(i).setIs_follow("Y");
                            } else {
                                mData.get(i).setIs_follow("N");
                            }
                            if (null != mHomeSearchUserAdapter) {
                                mHomeSearchUserAdapter.notifyDataSetChanged();
                            }
                            break;
                        }

                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 按事件中的关键词重新搜索
     */
    @Subscribe
    public void onDataRefresh(SearchGoodsEvent event) {

        // SearchGoodsFrag also subscribes to SearchGoodsEvent, so one post reruns both the user
        // and the goods search with the same key. With the default thread mode, this handler runs
        // on the posting thread.
        key = event.getKey();
        page = 1;
        getSearchUser();

    }

    /**
     * 按传入的关键词重新搜索
     */
    public void searchUser(String name){
        // Public entry for a new search; the key is kept for later pages and refreshes.
        key = name;
        page = 1;
        getSearchUser();
    }

    @Override
    protected void initEvent() {

        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Pull-up asks for the next page; if it fails, hnErr moves page back.
                page++;
                getSearchUser();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getSearchUser();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void followUser(final String id, final int position, final boolean isFollow) {
        RequestParams param = new RequestParams();
        param.put("user_id",id);
        // isFollow is the row's current state: true sends the delete request and sets the flag to
        // N, false sends the add request and sets it to Y. Only the changed row is notified, with
        // the payload changeFollow.
        HnHttpUtils.postRequest(isFollow?"/user/follow/delete":"/user/follow/add",param,"添加关注",new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if(model.getC() == 0){
                    if(isFollow){
                        mData.get(position).setIs_follow("N");
                        HnToastUtils.showToastShort(getString(R.string.live_cancel_follow_success));
                    }else {
                        mData.get(position).setIs_follow("Y");
                        HnToastUtils.showToastShort(getString(R.string.live_follow_success));
                    }
                    mHomeSearchUserAdapter.notifyItemChanged(position,"changeFollow");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void showUserInfo(String userId) {
        // Without a stored token, the user is sent to login with the type showSearchUserInfo;
        // loginEvent reacts to that type by rerunning the search from page 1 and does not open the
        // dialog.
        String token = HnPrefUtils.getString("TOKEN","");
        if(TextUtils.isEmpty(token)) {
            startLogin("showSearchUserInfo");
        }else {
            HnUserDetailDialog dialog = HnUserDetailDialog.newInstance(1,userId, HnPrefUtils.getString("UID",""),0);
            dialog.setActvity(mActivity);
            dialog.show(getChildFragmentManager(),"HnUserDetailDialog");
        }
    }

    private void showInfo(){
        page = 1;
        getSearchUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(StartLoginTypeEvent event) {
        // Only showSearchUserInfo is handled; any other type does nothing.
        switch (event.getType()) {
            case "showSearchUserInfo":
                showInfo();
                break;
        }
    }

    private void startLogin(String type){
        Intent intent = new Intent(getContext(), HnLoginActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }


    @Override
    public void onReload(View v) {
        // Reloading from the loading layout restarts at page 1 with the current key.
        page = 1;
        getSearchUser();
    }
}
