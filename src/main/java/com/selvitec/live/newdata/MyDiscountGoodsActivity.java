/*
 * Shows a two-column grid of a store's discounted goods, loaded page by page from the server, and
 * lets the user take single goods off the discount activity. onCreateNew reads store_id and
 * activity_id from the intent, and getInitData builds the grid over mData and requests page 1
 * before initEvent installs the pull handlers. mPage is shared state across requests:
 * pull-to-refresh resets it to 1, load-more raises it, and a failed later page lowers it again. A
 * child tap on an item posts a removal request and, on success, drops that row from mData.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.EditGoodsPhotoDecoration2;
import com.selvitec.live.R;
import com.selvitec.live.adapter.MyDiscountGoodsAdapter;
import com.selvitec.live.model.DiscountGoodsListModel;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的限时优惠商品页面
 */

public class MyDiscountGoodsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private MyDiscountGoodsAdapter mAdapter;
    /**
     * Page number sent with each list request; the success handler treats 1 as a fresh list and
     * any higher value as an append.
     */
    private int mPage = 1;
    /**
     * List given to the adapter and indexed by position in the click handler; the handlers here
     * clear, append and remove on it and then notify the adapter.
     */
    private List<DiscountGoodsListModel.DiscountGoodsEntity.DiscountGoodsDetail> mData = new ArrayList<>();
    private String store_id;
    private String activity_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_discount_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // getStringExtra returns null when an extra is absent; both values are stored as read and
        // sent unchanged, store_id with every list request and activity_id with every removal.
        store_id = getIntent().getStringExtra("store_id");
        activity_id = getIntent().getStringExtra("activity_id");
        ImageView iv_finish = (ImageView) findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);

    }

    @Override
    public void getInitData() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mAdapter = new MyDiscountGoodsAdapter(mData, this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, so mData must hold the same rows in the same
                // order as the adapter shows.
                DiscountGoodsListModel.DiscountGoodsEntity.DiscountGoodsDetail discountGoodsDetail = mData.get(position);
                downGoods(discountGoodsDetail.getId(),position);
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new EditGoodsPhotoDecoration2(ScreenUtils.dp2px(this, 14)));
        // The first page is fetched before initEvent runs, so this initial load does not pass
        // through onRefreshBegin.
        getTypeGoods();
        initEvent();
    }

    /**
     * 下架商品
     *
     * @param id  商品id
     * @param pos 当前项
     */
    private void downGoods(String id, final int pos) {
        RequestParams param = new RequestParams();
        param.put("activity_id", activity_id);
        param.put("id", id);
        HnHttpUtils.postRequest("https://api.mallapp.example/v3/shop/Discount/lower", param, TAG, new HnResponseHandler<BaseResponseModel>(this,BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only code 0 changes the list; any other code leaves the rows as they are and
                // shows no message.
                if(model.getC()==0){
                    mData.remove(pos);
                    mAdapter.notifyDataSetChanged();
                    // Removing the last remaining item switches the layout to the empty state.
                    if(mData.size()==0){
                        setEmpty();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });

    }

    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request; if it fails, hnErr lowers it again so the
                // next load-more asks for the same page.
                mPage++;
                getTypeGoods();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getTypeGoods();
            }
        });
    }

    /**
     * 获取限时优惠商品列表
     */
    public void getTypeGoods() {
        RequestParams param = new RequestParams();
        param.put("page", String.valueOf(mPage));
        param.put("store_id", store_id);
        HnHttpUtils.postRequest("https://api.mallapp.example/v3/shop/Discount/discountList", param, TAG, new HnResponseHandler<DiscountGoodsListModel>(this, DiscountGoodsListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // refreshComplete runs in both handlers, so the pull indicator stops whether the
                // request succeeds or fails.
                mSwipeRefresh.refreshComplete();
                // An empty page 1 shows the empty state. An empty later page goes to the else
                // branch and appends nothing: with mPage at 3 and no items, mData is unchanged and
                // mPage stays 3.
                if (model.getD().getItems().size() == 0 && mPage == 1) {
                    setEmpty();
                } else {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                    // Only page 1 replaces the list; later pages are appended, so a refresh drops
                    // the rows from earlier pages.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getItems());

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefresh.refreshComplete();
                // A failed later page goes back one page, e.g. from 3 to 2, and keeps the rows
                // shown; a failed page 1 shows the empty state instead.
                if (mPage > 1) {
                    mPage--;
                } else {
                    setEmpty();
                }
            }
        });
    }

    /**
     * Reached from an empty first page, a failed first page, and the removal of the last item.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无商品");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_exhibit_goods);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
        }
    }


}
