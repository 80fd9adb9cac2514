/*
 * Sends the inherited payment result page's two actions to wholesale purchase screens, passing
 * along the orderId, money and state fields set up by the parent class.
 */
package com.selvitec.live.newdata;

import android.content.Intent;

/**
 * 采购（批发）订单的支付结果页，extras 与买家支付结果页相同；
 * 重新支付回到采购支付页，查看订单打开采购订单详情
 */
public class SellerPayResponseActivity extends UserPayResponseActivity {

    @Override
    protected void rePay() {
        startActivity(new Intent(this, SellerPayDetailActivity.class).putExtra("order_id", orderId).putExtra("money", money));
    }

    @Override
    protected void lookOrder() {
        startActivity(new Intent(this, state ? PurchaseSendOrderDetailActivity.class : PurchasePayOrderDetailActivity.class)
                .putExtra("orderId", orderId));
    }
}
