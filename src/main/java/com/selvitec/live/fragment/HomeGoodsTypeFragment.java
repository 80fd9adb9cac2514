/*
 * Shows one goods category, keyed by the id argument, as a two-column grid that is fetched page by
 * page and can be re-sorted from the header. Sort taps, pull-to-refresh, load-more and reload all
 * lead into getTypeData. It posts the current id, type and page, then either replaces or extends
 * mData, the list the adapter was built on. The fields type and page are shared state that the
 * handlers set before each request, and a failed later page steps page back. mQueryId tags each
 * first-page query so that responses from a superseded query are dropped.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HomeGoodsDecoration;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeGoodsListAdapter;
import com.selvitec.live.model.bean.HomeFactoryGoodsBean;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商一级商品分类
 */
public class HomeGoodsTypeFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

    @BindView(R.id.rv_goods)
    RecyclerView mRecyclerView;
    /**
     * Arrow beside the price label; its drawable tracks the price sort: down for "2", up for "3",
     * and gray otherwise.
     */
    @BindView(R.id.iv_sort_price)
    ImageView iv_sort_price;
    /**
     * Category id read from the arguments and sent as the id parameter of every request.
     */
    private String id;
    /**
     * Backing list shared with the adapter; a page 1 response replaces its contents and later
     * pages append to it.
     */
    private List<HomeFactoryGoodsBean.DBean.HomeGoodsBean.GoodsBean> mData = new ArrayList<>();
    private HomeGoodsListAdapter mGoodsListAdapter;
    private TextView mTextComprehensive, mTextPrice, mTextSales;
    private static final String SOT_ONE = "1"; //综合
    private static final String SOT_FOUR = "4"; //销量
    /**
     * Sort code sent with each request: "1" or "4" from the header taps, or "2", "3" or "0" as the
     * price button cycles; it starts as "1".
     */
    private String type = SOT_ONE;
    /**
     * Page currently requested, starting at 1; load-more raises it before the call and a failed,
     * still-current later page lowers it back.
     */
    private int page = 1;
    /**
     * Generation counter, raised for each first-page request; callbacks compare their captured
     * copy with it to ignore replies to an older query.
     */
    private int mQueryId;
    private View notDataView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Stores the category id in the arguments so onCreate can read it back under the same "id"
     * key.
     */
    public static HomeGoodsTypeFragment newInstance(String param1) {
        HomeGoodsTypeFragment fragment = new HomeGoodsTypeFragment();
        Bundle args = new Bundle();
        args.putString("id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_goods_type;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.addItemDecoration(new HomeGoodsDecoration(ScreenUtils.dp2px(mActivity, 5)));
        mGoodsListAdapter = new HomeGoodsListAdapter(mActivity, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mGoodsListAdapter);
        mTextComprehensive = (TextView) mRootView.findViewById(R.id.list_text_comprehensive);
        mTextPrice = (TextView) mRootView.findViewById(R.id.list_text_price);
        mTextSales = (TextView) mRootView.findViewById(R.id.list_text_salesvolume);
        mTextComprehensive.setOnClickListener(this);
        mTextSales.setOnClickListener(this);
        RelativeLayout rl_price = (RelativeLayout) mRootView.findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        initEvent();
        // Inflated with the RecyclerView's parent for layout params but not attached; setEmpty
        // hands it to the adapter as the empty view.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_discount_goods_empty, (ViewGroup) mRecyclerView.getParent(), false);

    }

    @Override
    protected void initData() {
        // Requests the first page before the refresh listeners below are attached.
        getTypeData(page);
        // Turns off automatic load-more when the list reaches its bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more indicator closes after 500 ms whatever the request does; page is
                // raised first so the request asks for the next page.
                refreshlayout.finishLoadMore(500);
                page++;
                getTypeData(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the response replaces mData instead of appending.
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
        // Each sort tap resets page to 1, so the newly ordered results replace the list rather
        // than being appended to it.
        switch (v.getId()) {
            case R.id.list_text_comprehensive:
                setTextColor(0);
                type = SOT_ONE;
                page = 1;
                getTypeData(page);
                break;
            case R.id.rl_price:
                mTextComprehensive.setTextColor(getResources().getColor(R.color.color_text_gray98));
                mTextSales.setTextColor(getResources().getColor(R.color.color_text_gray98));
                mTextPrice.setTextColor(getResources().getColor(R.color.color_text_gray61));
                page = 1;
                // Cycles the price sort: "2" becomes "3", "3" becomes "0", and anything else ("1",
                // "4" or "0") becomes "2". Starting from comprehensive, three taps send 2, 3 and
                // 0, and a fourth sends 2 again.
                switch (type) {
                    case "2":
                        type = "3";
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_home_up_sort));
                        break;
                    case "3":
                        type = "0";
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_sort_gray));
                        break;
                    default:
                        type = "2";
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_home_down_sort));
                        break;
                }
                getTypeData(page);
                break;

            case R.id.list_text_salesvolume:
                setTextColor(2);
                type = SOT_FOUR;
                page = 1;
                getTypeData(page);
                break;
        }
    }

    /**
     * 改变分类文字颜色
     */
    private void setTextColor(int pos) {
        // Resets the price arrow to gray. Then pos 0 highlights the comprehensive label, and any
        // pos other than 0 or 1 highlights sales, graying the other labels.
        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_sort_gray));
        if (pos == 0) {
            mTextComprehensive.setTextColor(getResources().getColor(R.color.color_text_gray61));
            mTextPrice.setTextColor(getResources().getColor(R.color.color_text_gray98));
            mTextSales.setTextColor(getResources().getColor(R.color.color_text_gray98));
        } else if (pos == 1) {
            mTextComprehensive.setTextColor(getResources().getColor(R.color.color_text_gray101));
            mTextPrice.setTextColor(getResources().getColor(R.color.color_text_gray98));
            mTextSales.setTextColor(getResources().getColor(R.color.color_text_gray98));
        } else {
            mTextComprehensive.setTextColor(getResources().getColor(R.color.color_text_gray98));
            mTextPrice.setTextColor(getResources().getColor(R.color.color_text_gray98));
            mTextSales.setTextColor(getResources().getColor(R.color.color_text_gray61));
        }
    }

    /**
     * 获取分类数据
     */
    private void getTypeData(final int page) {
        // Only a first-page request starts a new generation, so load-more pages share the
        // generation of the query they continue. For example, page 2 runs under generation 3; a
        // sales tap then starts generation 4, and the page 2 reply, still holding 3, is ignored.
        if (page == 1) {
            mQueryId++;
        }
        final int queryId = mQueryId;
        RequestParams param = new RequestParams();
        param.put("id", id);
        param.put("type", type);
        param.put("page", String.valueOf(page));
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Shopgoods/goodsLevel1", param, TAG, new HnResponseHandler<HomeFactoryGoodsBean>(mActivity, HomeFactoryGoodsBean.class) {
            @Override
            public void hnSuccess(String response) {
                // Drops the reply if mActivity is null or a newer first-page query has started
                // since this request was sent.
                if (mActivity != null && queryId == mQueryId) {
                    // An empty first page turns off load-more but keeps pull-to-refresh on; a
                    // non-empty response turns load-more back on.
                    if (model.getD().getList().getItems().size() == 0 && page == 1) {
                        refreshLayout.setEnableLoadMore(false);
                        setEmpty();
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        // Page 1 replaces the list; later pages are appended before the adapter is
                        // rebound to the same mData.
                        if (page == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getList().getItems());
                        mGoodsListAdapter.setNewData(mData);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Steps page back only when this failed request is still current, so the next
                // load-more asks for the same page again; a stale failure leaves a newer query's
                // page untouched.
                if (page > 1 && queryId == mQueryId) {
                    HomeGoodsTypeFragment.this.page = page - 1;
                }
                // Any failure, current or stale, clears the adapter and shows the empty view.
                setEmpty();
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    private void setEmpty() {
        // Clears only the adapter's items; mData keeps its contents until the next successful page
        // 1 clears it.
        mGoodsListAdapter.setNewData(null);
        mGoodsListAdapter.setEmptyView(notDataView);
    }

    @Override
    public void onReload(View v) {
        // Restarts from page 1 with whatever sort type is current.
        page = 1;
        getTypeData(page);
    }
}
