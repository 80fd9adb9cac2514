/*
 * Lists the buyer's orders one page at a time, filtered by the selected status tab. A tab change,
 * a pull-to-refresh or an order-change event resets page to 1 and calls getOrders; load-more
 * raises page first. getOrders captures the tab and page it sent so its callback can drop stale
 * replies and roll back a failed page, and the shared mData list is cleared on a first page and
 * appended otherwise.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.bean.HnOrderDetailsModel;
import com.live.shoplib.bean.HnOrderListBean;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SearchUserOrderAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：按状态分 tab（extra "pos"：0 全部、1 待付款、2 待发货、3 待收货、4 待评价），
 * 行点击进入对应状态的订单详情，右上角搜索订单
 */
public class ShopOrderActivity extends BaseActivity {
    /**
     * A tab's index is sent as the request's type, so reordering these titles changes which orders
     * each tab shows.
     */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "待评价"};
    private HnLoadingLayout mHnLoadingLayout;
    private PtrClassicFrameLayout mRefresh;
    private List<HnOrderListBean> mData = new ArrayList<>();
    private SearchUserOrderAdapter mAdapter;
    private int type;
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_order;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("我的订单");
        setShowBack(true);
        setShowSubTitle(true);
        setSubTitle("搜索");
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchUserOrderActivity.class);
            }
        });
        // Unregistered in onDestroy, so OrderRefreshEvent posts reach only a live screen.
        EventBus.getDefault().register(this);
        mHnLoadingLayout = findViewById(R.id.mHnLoadingLayout);
        mRefresh = findViewById(R.id.mRefresh);
        RecyclerView recyclerView = findViewById(R.id.mRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchUserOrderAdapter(mData, this);
        recyclerView.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request; hnErr lowers it back if that page fails, so
                // the next load-more retries the same page.
                page++;
                getOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getOrders();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_order);
        // The tab matching pos is added already selected before the listener is attached, so this
        // triggers no request and the first load is left to getInitData.
        type = getIntent().getIntExtra("pos", 0);
        for (int i = 0; i < TITLES.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(TITLES[i]), i == type);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                type = tab.getPosition();
                page = 1;
                getOrders();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void getInitData() {
        getOrders();
    }

    private void getOrders() {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        params.put("type", type);
        params.put("order_type", 1);
        // Copies of type and page at send time, compared in the callback against the fields, which
        // later taps or scrolls may have changed.
        final int reqType = type;
        final int reqPage = page;
        HnHttpUtils.postRequest("/shop/buyorder/orderlist", params, TAG, new HnResponseHandler<HnOrderDetailsModel>(HnOrderDetailsModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The refresh indicator is stopped before any early return, so a dropped reply
                // still ends the spinner.
                mRefresh.refreshComplete();
                // 切换 tab 后迟到的旧结果丢弃
                if (reqType != type || model.getC() != 0) {
                    return;
                }
                // A first page replaces the list and later pages append: after a tab switch sets
                // page to 1, the reply clears the previous tab's rows before adding its own.
                if (page == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getItems());
                mAdapter.setNewData(mData);
                mHnLoadingLayout.setStatus(mData.isEmpty() ? HnLoadingLayout.EMPTY : HnLoadingLayout.SUCCESS);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mRefresh.refreshComplete();
                HnToastUtils.showToastShort(msg);
                if (page == 1) {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
                }
                // Only the page this request raised is undone: if page is 3 and request 3 fails,
                // page returns to 2; a failure of page 1, or of a page already superseded by a
                // reset, leaves page alone.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                }
            }
        });
    }

    /**
     * 订单被取消、删除、确认收货、评价等之后刷新当前 tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderRefreshEvent event) {
        page = 1;
        getOrders();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
