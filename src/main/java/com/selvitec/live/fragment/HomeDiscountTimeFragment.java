/*
 * Shows a paged discount-goods list for one type and time interval, loaded only while the page is
 * visible to the user. setUserVisibleHint and onViewCreated both call lazyLoad, which waits until
 * the page is visible and its view exists. It then restarts at page 1 through getData and
 * getDiscountGoods, 10 items per page. Load-more requests the next page until the server total is
 * reached. After that, each further pull posts a HomeDiscountGoodsLoadMoreEvent with this
 * fragment's type and interval instead of making a request.
 */
package com.selvitec.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.selvitec.live.R;
import com.selvitec.live.adapter.DiscountShopGoodsAdapter;
import com.selvitec.live.eventbus.HomeDiscountGoodsLoadMoreEvent;
import com.selvitec.live.model.DiscountGoodsModel;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeDiscountTimeFragment extends Fragment {
    /**
     * Set in onAttach, so onCreateView can use it to build the layout manager.
     */
    private Context mContext;
    private RecyclerView rv_discount_goods;
    private static final String ARG_PARAM1 = "type";
    private static final String ARG_PARAM2 = "timeInterval";
    private List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> mData = new ArrayList<>();
    private int mPage = 1;
    private DiscountShopGoodsAdapter mAdapter;
    private View notDataView;
    private SmartRefreshLayout refreshLayout;

    private String type;
    private String timeInterval;
    /**
     * lazyLoad loads only when both flags are true. isPrepared becomes true once the empty view
     * exists in onViewCreated.
     */
    private boolean isVisible;
    private boolean isPrepared;
    /**
     * True once mData holds at least the server's total. It turns load-more pulls into an event
     * instead of a request.
     */
    private boolean notMore;

    public HomeDiscountTimeFragment() {
        // Required empty public constructor
    }

    public static HomeDiscountTimeFragment newInstance(String param1, String param2) {
        HomeDiscountTimeFragment fragment = new HomeDiscountTimeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
            timeInterval = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_discount_time, container, false);
        rv_discount_goods = view.findViewById(R.id.rv_discount_goods);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_discount_goods.setLayoutManager(linearLayoutManager);
        mAdapter = new DiscountShopGoodsAdapter(mData);
        rv_discount_goods.setAdapter(mAdapter);
        // Refresh is turned off and the header height set to 0, so only the load-more footer is
        // used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setHeaderHeight(0);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // With nothing left to load, the footer is closed at once and the pull is handed
                // on through the event. Otherwise the response handlers close it.
                if (notMore) {
                    refreshlayout.finishLoadMore(0);
                    EventBus.getDefault().post(new HomeDiscountGoodsLoadMoreEvent(type, timeInterval));
                } else {
                    mPage += 1;
                    //请求数据
                    getDiscountGoods(type, timeInterval, "");
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated against the list's parent without attaching. Marking the view ready here lets a
        // page that was already made visible load now.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_goods_empty, (ViewGroup) rv_discount_goods.getParent(), false);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may be called before the view exists; lazyLoad then returns early and onViewCreated
        // runs it later. Each time the page becomes visible again, the list is reloaded from the
        // first page.
        super.setUserVisibleHint(isVisibleToUser);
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

    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        getData();
    }

    protected void onInvisible() {
        // When the page is hidden and has a time interval, the list scrolls back to the top, ready
        // for the reload when it is shown again.
        if (!TextUtils.isEmpty(timeInterval) && rv_discount_goods != null)
            rv_discount_goods.scrollToPosition(0);
    }

    private void getData() {
        // Every load through here starts over at page 1 and allows load-more again.
        mPage = 1;
        notMore = false;
        //请求数据
        getDiscountGoods(type, timeInterval, "");
    }

    //折扣活动
    private void getDiscountGoods(String type, String time, String search) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // mPage is read when the request is sent. The callbacks read it again when the reply
        // arrives rather than keeping a copy.
        params.put("page", mPage);
        params.put("pageSize", 10);
        params.put("timeInterval", time);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/activity/discount", params, "折扣", new HnResponseHandler<DiscountGoodsModel>(DiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The footer closes 500 ms after a successful reply.
                refreshLayout.finishLoadMore(500);
                // An empty first page shows the empty view. An empty later page appends nothing,
                // and the total check below then decides whether more can be loaded.
                if (model.getD().getItems().size() == 0 && mPage == 1) {
                    setDiscountGoodsEmpty();
                } else {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());
                    mAdapter.setNewData(mData);
                    // After each applied page, an op_type 1 request is also posted. Its reply is
                    // not read.
                    getUserInviteReward();
                    // Example: total 23 gives 10, 20, then 23 items, so notMore turns true after
                    // the third page. It is set back to false only when loading restarts at page 1.
                    if (mData.size() >= model.getD().getTotal()) {
                        notMore = true;
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failure on the first page replaces the shown list with the empty view; mData
                // keeps its items. A failed later page keeps the list and is requested again next time.
                refreshLayout.finishLoadMore(0);
                if (mPage > 1) {
                    mPage -= 1;
                } else {
                    setDiscountGoodsEmpty();
                }
            }
        });
    }

    /*奖励*/
    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        param.put("op_type", "1");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, "奖励", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    private void setDiscountGoodsEmpty() {
        // Only the adapter is emptied. mData keeps its items until the next page-1 success clears
        // it.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(notDataView);
    }
}
