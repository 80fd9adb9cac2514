/*
 * Lets the user pick a coupon for a store's order. It lists coupons from the userCouponsByGoods
 * endpoint page by page, and a tap passes the chosen coupon to the callback held in the static
 * yhjBlock and closes the screen. A caller sets the callback with setYHJBlock and starts the
 * activity with op, total_count and store_id extras, which getInitData reads before the first
 * request. The page field is advanced by pull-up, reset by refresh and stepped back by a failed
 * reply.
 */
package com.selvitec.live.LGF.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.LGF.Adapter.LGFShopYHJAdapter;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 店铺优惠劵
 */
public class LGFShopYHJActivity extends BaseActivity {
    /**
     * Callback that receives the coupon tapped in the list.
     */
    public interface YHJBlock {
        void onYHJPicked(LGFYHJModel.DBean.YHJModel model);
    }

    /**
     * Static, so all instances share one callback, and it stays set after the screen closes until
     * setYHJBlock replaces it. With null, a tap only closes the screen.
     */
    private static YHJBlock yhjBlock;

    /**
     * Must be called before the user taps a coupon for the choice to reach the caller.
     */
    public static void setYHJBlock(YHJBlock yhjBlock) {
        LGFShopYHJActivity.yhjBlock = yhjBlock;
    }

    @BindView(R.id.my_yhj_list)
    RecyclerView mRecyclerView;
    private LGFShopYHJAdapter mLGFShopYHJAdapter;
    private List<LGFYHJModel.DBean.YHJModel> mData = new ArrayList<>();
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_yhj;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back)
    ImageView back;
    private View notDataView;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mLGFShopYHJAdapter = new LGFShopYHJAdapter(this, mData);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mLGFShopYHJAdapter);
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_yhj_empty, (ViewGroup) mRecyclerView.getParent(), false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The row index maps straight into mData because the adapter was built on mData; finish
        // runs whether or not a callback is set.
        mLGFShopYHJAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (yhjBlock != null) {
                    yhjBlock.onYHJPicked(mData.get(position));
                }
                finish();
            }
        });
    }

    /**
     * Request filters from the launching intent, sent as strings with every page request.
     */
    String op;
    String total_count;
    String store_id;

    @Override
    public void getInitData() {
        op = getIntent().getStringExtra("op");
        total_count = getIntent().getStringExtra("total_count");
        store_id = getIntent().getStringExtra("store_id");
        initData();
    }

    protected void initData() {
        // The first request goes out before the listeners exist; with auto load-more off, pull-up
        // must be dragged by hand.
        getCOUPON_USER_COUPONS(page);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Closes the indicator after 500 ms whatever the response. The page advances
                // before the reply and is rolled back on error.
                refreshlayout.finishLoadMore(500);
                page = page + 1;
                getCOUPON_USER_COUPONS(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh closes its indicator after 500 ms and restarts from page 1.
                refreshLayout.finishRefresh(500);
                page = 1;
                getCOUPON_USER_COUPONS(page);
            }
        });
    }

    /**
     * 获取我的优惠券
     */
    private void getCOUPON_USER_COUPONS(int page) {
        RequestParam param = new RequestParam();
        param.put("op", op);
        param.put("total_count", total_count);
        param.put("store_id", store_id);
        param.put("page", String.valueOf(page));
        HnHttpUtils.getRequest("http://api.example/v3/ump/coupon/userCouponsByGoods",
                param,
                TAG,
                new HnResponseHandler<LGFYHJModel>(LGFShopYHJActivity.this, LGFYHJModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // page is the captured method argument, so this tests the page this reply
                        // answers. An empty first page turns off both pull-down and pull-up, so
                        // neither gesture reloads the list afterwards, and this path leaves mData
                        // as it is.
                        if (model.getD().getItems().size() == 0 && page == 1) {
                            refreshLayout.setEnableRefresh(false);
                            refreshLayout.setEnableLoadMore(false);
                            setEmpty();
                        } else {
                            // Any other reply turns both gestures back on. Page 1 replaces mData,
                            // later pages append, and an empty later page adds nothing.
                            refreshLayout.setEnableRefresh(true);
                            refreshLayout.setEnableLoadMore(true);
                            if (page == 1) {
                                mData.clear();
                            }
                            mData.addAll(model.getD().getItems());
                            mLGFShopYHJAdapter.setNewData(mData);
                        }

                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // Rolls back only if the field still holds this page. Example: page 4
                        // fails while the field is 4, so it becomes 3 and the next pull-up retries
                        // 4; a refresh in between leaves it at 1.
                        if (page > 1 && LGFShopYHJActivity.this.page == page) {
                            LGFShopYHJActivity.this.page = page - 1;
                        }
                        // The rows already in mData stay, and the empty view is attached alongside
                        // them.
                        setEmpty();
                        HnToastUtils.showToastShort(msg);
                    }

                });
    }

    private void setEmpty() {
        // Hands mData to the adapter and attaches the empty view; used for an empty first page and
        // after every failed request.
        mLGFShopYHJAdapter.setNewData(mData);
        mLGFShopYHJAdapter.setEmptyView(notDataView);
    }
}
