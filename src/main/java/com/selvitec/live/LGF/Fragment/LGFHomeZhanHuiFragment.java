/*
 * Lists partner entries for one category and city in a single column, fetched page by page with a
 * POST request. newInstance stores category_id, city and type in the arguments, and onCreate
 * copies them into fields. All setup happens in initData: it builds the adapter, picks the empty
 * view by type, loads page 1, wires refresh and load-more, and registers a local broadcast
 * receiver. The page field and the backing list mData are shared between the listeners and the
 * request callbacks, and onDestroy unregisters the receiver.
 */
package com.selvitec.live.LGF.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.HomeZhanHuiAdapter;
import com.selvitec.live.LGF.Model.LGFZhanHuiModel;
import com.selvitec.live.R;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品展会
 */
public class LGFHomeZhanHuiFragment extends BaseFragment {

    @BindView(R.id.zhan_hui_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list passed to the adapter; the callbacks clear or extend it and hand the same list
     * back.
     */
    private List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> mData = new ArrayList<>();
    private HomeZhanHuiAdapter homeZhanHuiAdapter;
    private View notDataView;

    /**
     * Last page requested; the listeners set it before each request, and the error callback may
     * step it back.
     */
    private int page = 1;
    private String category_id;

    private String city;
    private String type; //判断是发布还是推荐   1推荐  2 发布
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver br;


    public LGFHomeZhanHuiFragment() {
        // Required empty public constructor
    }


    /**
     * The three strings go into the arguments bundle, which the system keeps when it recreates the
     * fragment, so onCreate can read them back.
     */
    public static LGFHomeZhanHuiFragment newInstance(String param1, String param2, String param3) {
        LGFHomeZhanHuiFragment fragment = new LGFHomeZhanHuiFragment();
        Bundle args = new Bundle();
        args.putString("category_id", param1);
        args.putString("city", param2);
        args.putString("type", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and initData calls type.equals, so it
        // needs the type that newInstance supplies.
        if (getArguments() != null) {
            category_id = getArguments().getString("category_id");
            city = getArguments().getString("city");
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_zhan_hui;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        // type is passed to the adapter as well as being used to choose the empty view.
        homeZhanHuiAdapter = new HomeZhanHuiAdapter(mActivity, mData, type);
        mRecyclerView.setLayoutManager(manager);
        // Tells the RecyclerView that adapter changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(homeZhanHuiAdapter);
        initEvent();
        // type "2" selects layout_fa_bu_hui_empty, and any other value selects
        // layout_zhan_hui_empty.
        notDataView = getLayoutInflater().inflate(type.equals("2") ? R.layout.layout_fa_bu_hui_empty : R.layout.layout_zhan_hui_empty, (ViewGroup) mRecyclerView.getParent(), false);
        getPARTNER_LIST(page);

        refreshLayout.setEnableAutoLoadMore(false);//是否在列表滚动到底部时自动加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more animation closes after 500 ms, independent of the response.
                refreshlayout.finishLoadMore(500);
                page = page + 1;
                getPARTNER_LIST(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                page = 1;
                getPARTNER_LIST(page);
            }
        });

        // The receiver is registered here in initData, so the null check in onDestroy covers a
        // fragment destroyed before initData ran.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("showPro");
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean canScroll = intent.getBooleanExtra("canscroll", false);
                mRecyclerView.setNestedScrollingEnabled(canScroll);
            }
        };
        localBroadcastManager.registerReceiver(br, intentFilter);
    }


    private void getPARTNER_LIST(final int page) {
        RequestParams param = new RequestParams();
        // op is always 2 and page is sent as an int; category_id and city are sent as stored,
        // which is null if no arguments were set.
        param.put("op", 2);
        param.put("category_id", category_id);
        param.put("page", page);
        param.put("city", city);
        HnHttpUtils.postRequest("http://api.shop.example/v3/partner/partner/partnerList", param, TAG, new HnResponseHandler<LGFZhanHuiModel>(mActivity, LGFZhanHuiModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                // On an empty first page, load-more is locked and the list is cleared, and
                // setEmpty hands the adapter the emptied list along with the empty view. An empty
                // later page appends nothing and leaves load-more enabled.
                if (model.getD().getList().getItems().size() == 0 && page == 1) {
                    refreshLayout.setEnableLoadMore(false);
                    mData.clear();
                    setEmpty();
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    // Page 1 replaces the list and later pages append to it; setNewData passes the
                    // same list back and notifyDataSetChanged redraws it.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList().getItems());
                    homeZhanHuiAdapter.setNewData(mData);
                    homeZhanHuiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed later page rolls the page counter back so it can be requested again.
                if (page > 1 && LGFHomeZhanHuiFragment.this.page == page) {
                    LGFHomeZhanHuiFragment.this.page = page - 1;
                }
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void setEmpty() {
        // mData is passed again before the empty view is set, so on an error the adapter keeps
        // whatever items the list still holds.
        homeZhanHuiAdapter.setNewData(mData);
        homeZhanHuiAdapter.setEmptyView(notDataView);
    }

    @Override
    public void initEvent() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(br);
        }
    }
}
