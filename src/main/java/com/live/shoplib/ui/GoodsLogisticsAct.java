/*
 * Shows delivery tracking events for either an order item or a refund return, chosen by the
 * isRefund extra. onCreateNew sets the title from isRefund and builds a LogisticsAdapter over
 * mData with the isSeller flag. getInitData then either stops with a "no shipping needed" message
 * when isExpress is false, or posts to the matching endpoint. A successful reply replaces mData
 * with the returned traces and shows an empty message when there are none.
 */
package com.live.shoplib.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.R;
import com.live.shoplib.adapter.LogisticsAdapter;
import com.live.shoplib.bean.LogOrderModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流轨迹。订单物流按 order_id + sku_id 查询，退货物流按 refund_id 查询；非快递发货的只提示无需物流。
 */
public class GoodsLogisticsAct extends BaseActivity {

    /**
     * Shared with LogisticsAdapter by reference, so the rows update by refilling this list and
     * calling notifyDataSetChanged.
     */
    private final List<LogOrderModel.DEntity.TracesEntity> mData = new ArrayList<>();
    private LogisticsAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    public int getContentViewId() {
        return R.layout.shop_act_logistics;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle(getIntent().getBooleanExtra("isRefund", false) ? "退货物流" : "物流详情");
        mTvEmpty = (TextView) findViewById(R.id.shop_tv_log_empty);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.shop_rv_log);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The isSeller flag is passed to the adapter unchanged; this screen does nothing else with
        // it.
        mAdapter = new LogisticsAdapter(this, mData, getIntent().getBooleanExtra("isSeller", false));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        // isExpress defaults to false, so a caller that omits it gets the no-shipping message and
        // no request is made.
        if (!getIntent().getBooleanExtra("isExpress", false)) {
            mTvEmpty.setText("该订单无需物流");
            return;
        }
        RequestParams params = new RequestParams();
        String url;
        // Both branches read the same id extra but send it under different keys: refund_id for a
        // return, or order_id plus sku_id for an order item.
        if (getIntent().getBooleanExtra("isRefund", false)) {
            url = "/shop/Logistics/refundLogistics";
            params.put("refund_id", getIntent().getStringExtra("id"));
        } else {
            url = "/shop/Logistics/orderLogistics";
            params.put("order_id", getIntent().getStringExtra("id"));
            params.put("sku_id", getIntent().getStringExtra("sku_id"));
        }
        HnHttpUtils.postRequest(url, params, "物流详情", new HnResponseHandler<LogOrderModel>(this, LogOrderModel.class) {
            @Override
            public void hnSuccess(String response) {
                mData.clear();
                if (model.getD() != null && model.getD().getTraces() != null) {
                    mData.addAll(model.getD().getTraces());
                }
                mAdapter.notifyDataSetChanged();
                // Sets the no-tracking text, then shows it only when the trace list came back
                // empty.
                mTvEmpty.setText("暂无物流信息");
                mTvEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
