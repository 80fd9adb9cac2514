/*
 * Lets a store pick goods for a discount activity and submit the chosen goods ids. store_id and
 * activity_id come from the launching intent: store_id pages the store's goods into mData through
 * the pull-to-refresh handlers, and activity_id is sent with the submission. The submit button
 * collects the ids of selected rows and shows a toast if there are none, or
 * SureSelectDiscountDialog if there are. SureDiscount, the SureDiscountListener callback, collects
 * the ids again and posts them. On success it posts ShoppingCarRefreshEvent on the default
 * EventBus and closes the screen.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.SureDiscountListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.SelectDiscountGoodsAdapter;
import com.selvitec.live.model.SelectDiscountGoodsModel;
import com.selvitec.live.widget.SureSelectDiscountDialog;
import com.live.shoplib.bean.ShoppingCarRefreshEvent;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择折扣商品
 * */
public class SelectDiscountGoodsActivity extends BaseActivity implements View.OnClickListener, SureDiscountListener {

    /**
     * Pages count from 1 and are shared by the pull handlers and getTypeGoods. A failed load-more
     * steps the number back.
     */
    private int mPage = 1;
    private String activity_id, store_id;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.tv_submit_discount_goods)
    TextView tv_submit_discount_goods;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    private SelectDiscountGoodsAdapter mAdapter;
    /**
     * Shared with the adapter. Each row's isSelected flag decides whether its goods id is
     * submitted.
     */
    private List<SelectDiscountGoodsModel.SelectDiscountGoodsEntity.SelectDiscountGoodsDetail> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_discount_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Both extras are read once here and reused by every later request.
        store_id = getIntent().getStringExtra("store_id");
        activity_id = getIntent().getStringExtra("activity_id");
        ImageView iv_finish = findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);
        tv_submit_discount_goods.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new SelectDiscountGoodsAdapter(mData, this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested before the pull handlers are attached.
        getTypeGoods();
        initEvent();
    }

    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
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

    public void getTypeGoods() {
        RequestParams param = new RequestParams();
        param.put("page", String.valueOf(mPage));
        param.put("store_id", store_id);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Discount/shopGoodsList", param, TAG, new HnResponseHandler<SelectDiscountGoodsModel>(this, SelectDiscountGoodsModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                {
                    mSwipeRefresh.refreshComplete();
                    // Page 1 with 0 items shows the empty state. A later empty page keeps the
                    // current rows and leaves mPage unchanged.
                    if (model.getD().getItems().size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        // Any page with rows, or any later page, forces the layout back to
                        // SUCCESS, which also leaves an earlier empty state.
                        mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(model.getD().getItems());

                        // The adapter was built over mData, so a data-set change notice is enough
                        // to redraw.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefresh.refreshComplete();
                // A failed load-more steps the page back and keeps the rows already shown; a failed
                // first page shows the empty state.
                if (mPage > 1) {
                    mPage--;
                } else {
                    setEmpty();
                }
            }
        });
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyText("暂无商品");
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_exhibit_goods);
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }


    @Override
    public void onClick(View v) {
        // The back icon and the submit button share this listener and are told apart by id.
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_submit_discount_goods:
                sureSubmitGoods();
                break;
        }
    }

    private void sureSubmitGoods() {
        // Builds comma-terminated ids. For example, selecting goods 12 and 15 gives "12,15,". Here
        // only whether the text is empty matters.
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                stringBuffer.append(mData.get(i).getGoods_id()).append(",");
            }
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            Toast.makeText(this, "请选择折扣商品", Toast.LENGTH_SHORT).show();
        } else {
            SureSelectDiscountDialog dialog = SureSelectDiscountDialog.newInstance();
            dialog.show(getSupportFragmentManager(), "推广分享");
        }
    }

    @Override
    public void SureDiscount() {
        final StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                stringBuffer.append(mData.get(i).getGoods_id()).append(",");
            }
        }
        RequestParams param = new RequestParams();
        // Drops the trailing comma, so "12,15," becomes "12,15".
        param.put("goods_id", stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
        param.put("activity_id", activity_id);
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Discount/discountAdd", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                Toast.makeText(SelectDiscountGoodsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // The event tells subscribers elsewhere to reload before this screen closes.
                EventBus.getDefault().post(new ShoppingCarRefreshEvent());
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // On failure the screen stays open with the selection intact, so the user can
                // submit again.
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
