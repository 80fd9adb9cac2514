/*
 * Shows the result of an order payment from the launching intent's extras. onCreateNew reads the
 * order id, amount, success flag and pay type, passes a title, a "type ￥amount" line and two
 * button labels to showResult, then colours the returned text green or red. The left button goes
 * home on success or reopens payment on failure, and any other clicked view goes to lookOrder.
 * onClick always finishes this page afterwards.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

/**
 * 订单支付结果页。extras：order_id、state（是否支付成功）、type（aliPay / wxPay）、money，
 * fromList 为从订单列表发起的支付（查看订单时直接回到列表）。
 * 成功：返回首页 / 查看订单；失败：重新支付 / 查看订单
 */
public class UserPayResponseActivity extends ResultPageActivity {
    /**
     * Kept as fields because rePay and lookOrder pass them on after onCreateNew has read them.
     */
    protected String orderId;
    protected String money;
    protected boolean state;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        orderId = getIntent().getStringExtra("order_id");
        money = getIntent().getStringExtra("money");
        // A missing "state" extra defaults to false, so the page then shows the failure layout and
        // the re-pay button.
        state = getIntent().getBooleanExtra("state", false);
        // Any value other than exactly "wxPay", null included, is shown as Alipay.
        String type = "wxPay".equals(getIntent().getStringExtra("type")) ? "微信支付" : "支付宝支付";
        showResult(state ? "支付成功" : "支付失败", String.format("%s ￥%s", type, StringCompleteUtils.completeString(money)), state ? "返回首页" : "重新支付", "查看订单")
                .setTextColor(getResources().getColor(state ? R.color.color_green5 : R.color.color_F92833));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_result_left) {
            if (state) {
                // With CLEAR_TOP and SINGLE_TOP, an existing HnMainActivity in the task is brought
                // forward and the screens above it are removed, instead of a second copy being
                // stacked.
                startActivity(new Intent(this, HnMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                rePay();
            }
        } else {
            lookOrder();
        }
        finish();
    }

    protected void rePay() {
        startActivity(new Intent(this, UserPayDetailActivity.class).putExtra("order_id", orderId).putExtra("money", money));
    }

    /**
     * 成功看待发货订单，失败看这笔待付款订单
     */
    protected void lookOrder() {
        // When the payment started from the order list, nothing is launched; the finish in onClick
        // alone returns the user to that list.
        if (getIntent().getBooleanExtra("fromList", false)) {
            return;
        }
        if (state) {
            startActivity(new Intent(this, ShopOrderActivity.class).putExtra("pos", 2));
        } else {
            // The failure branch passes the unpaid order under the key "orderId", not "order_id"
            // as this page receives it.
            startActivity(new Intent(this, UserOrderPayActivity.class).putExtra("orderId", orderId));
        }
    }
}
