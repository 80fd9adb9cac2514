/*
 * Shows the goods of one activity category as a two-column grid loaded page by page, keyed by
 * activity_id and act_goods_cate_id from the arguments. Pull-to-refresh and reload reset page to
 * 1, and load-more raises it. All three call getTypeData, which posts both ids and the page and
 * then replaces or extends mData, the list the adapter was built on. Replies are not checked
 * against newer requests, so each one that arrives while mActivity is non-null is applied.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HomeGoodsDecoration;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeQualityGoodsListAdapter;
import com.selvitec.live.model.HomeQualityGoodsModel;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精品商品一级分类
 */
public class HomeQualityGoodsFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {


    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    /**
     * Both ids come from the arguments and are sent with every request.
     */
    private String act_goods_cate_id;
    private String activity_id;
    /**
     * Backing list shared with the adapter; page 1 replaces it and later pages append to it.
     */
    private List<HomeQualityGoodsModel.Bean.HomeQualityGoodsList> mData = new ArrayList<>();
    private HomeQualityGoodsListAdapter mGoodsListAdapter;
    /**
     * Page currently requested, starting at 1.
     */
    private int page = 1;
    private View notDataView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * param1 is stored as act_goods_cate_id and param2 as activity_id; onCreate reads them back
     * under those keys.
     */
    public static HomeQualityGoodsFragment newInstance(String param1, String param2) {
        HomeQualityGoodsFragment fragment = new HomeQualityGoodsFragment();
        Bundle args = new Bundle();
        args.putString("act_goods_cate_id", param1);
        args.putString("activity_id", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            act_goods_cate_id = getArguments().getString("act_goods_cate_id");
            activity_id = getArguments().getString("activity_id");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_goods_quality;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.addItemDecoration(new HomeGoodsDecoration(ScreenUtils.dp2px(mActivity, 5)));
        mGoodsListAdapter = new HomeQualityGoodsListAdapter(mActivity, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mGoodsListAdapter);
        initEvent();
        // Inflated with the RecyclerView's parent for layout params but not attached; setEmpty
        // installs it as the adapter's empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    protected void initData() {
        // Requests the first page before the refresh listeners below are attached, with automatic
        // load-more at the list bottom turned off.
        getTypeData(page);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raises page before requesting, so the call fetches the next page.
                page++;
                getTypeData(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh closes its indicator after 500 ms and restarts at page 1, so the reply
                // replaces mData.
                refreshLayout.finishRefresh(500);
                page = 1;
                getTypeData(page);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * 获取分类数据
     */
    private void getTypeData(final int page) {
        RequestParams param = new RequestParams();
        param.put("activity_id", activity_id);
        param.put("act_goods_cate_id", act_goods_cate_id);
        param.put("page", String.valueOf(page));
        HnHttpUtils.postRequest("/shop/activity/getGoodsListByActidAndCateid", param, TAG, new HnResponseHandler<HomeQualityGoodsModel>(mActivity, HomeQualityGoodsModel.class) {

            @Override
            public void hnSuccess(String response) {
                if (mActivity != null) {
                    // An empty first page shows the empty view. An empty later page falls through,
                    // appends nothing and only closes load-more.
                    if (model.getD().getGoods_list().size() == 0 && page == 1) {
                        setEmpty();
                    } else {
                        if (page == 1) {
                            mData.clear();
                        } else {
                            // Load-more is closed here on a successful response for a page
                            // after the first, and in hnErr on a failed one; onLoadMore does not
                            // close it itself.
                            refreshLayout.finishLoadMore();
                        }
                        // Appends the page and rebinds the adapter to the same mData list.
                        mData.addAll(model.getD().getGoods_list());
                        mGoodsListAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failure on the first page replaces the loaded items with the empty view;
                // a failure on a later page keeps them and closes load-more.
                if (page == 1) {
                    setEmpty();
                } else {
                    refreshLayout.finishLoadMore();
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Clears mData as well as the adapter, so a later page that succeeds appends to an empty list
     * instead of to stale items.
     */
    private void setEmpty() {
        mData.clear();
        mGoodsListAdapter.setNewData(null);
        mGoodsListAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onReload(View v) {
        // Restarts from page 1 with the same activity and category ids.
        page = 1;
        getTypeData(page);
    }
}
