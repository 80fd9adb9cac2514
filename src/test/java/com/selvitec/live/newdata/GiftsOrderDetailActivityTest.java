/*
 * Checks gift and training order detail pages, where the combination of order, pay and shipping
 * status picks the status text and which of three operation slots are shown. The order helper
 * builds a detail answer with fixed recipient and price fields. The gift helper opens order "go7"
 * and waits for its order number. The slots helper turns the screen into one comparable string.
 * Each action is then checked for the request or page it leads to.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class GiftsOrderDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /**
     * os, ps and ss fill order_status, pay_status and shipping_status; every other field is fixed,
     * with 399 as the price and amounts and s3 as the supplier.
     */
    static String order(String os, String ps, String ss) {
        return "{\"c\":0,\"m\":\"ok\",\"d\":{\"goods_price\":\"399\",\"shou_nick\":\"李四\",\"shou_phone\":\"138\",\"shou_province\":\"浙江\","
                + "\"shou_city\":\"杭州\",\"shou_area\":\"西湖\",\"shou_detail\":\"1号\",\"goods_amount\":\"399\",\"goods_name\":\"开仓礼包\","
                + "\"goods_number\":\"1\",\"order_sn\":\"GS1\",\"create_time\":\"2024\",\"order_amount\":\"399\",\"order_status\":\"" + os
                + "\",\"pay_status\":\"" + ps + "\",\"shipping_status\":\"" + ss + "\",\"supplier_id\":\"s3\"}}";
    }

    /**
     * Waiting for "订单号:GS1" shows the detail answer has been rendered before slots are read.
     */
    static GiftsOrderDetailActivity gift(String answer) throws Exception {
        Backend.put("/v3/shop/order/giftOrderDetail", answer);
        GiftsOrderDetailActivity a = Steps.start(GiftsOrderDetailActivity.class, new Intent().putExtra("orderId", "go7"));
        Backend.await(() -> "订单号:GS1".equals(Steps.text(a, R.id.tv_order_number)));
        return a;
    }

    /**
     * Builds the status text, a colon, then each visible slot's label in slot order 1 to 3, each
     * preceded by a space; for example, with slots 1 and 2 visible on an unpaid order this gives
     * "待付款: 取消 付款".
     */
    static String slots(android.app.Activity a) {
        StringBuilder s = new StringBuilder(Steps.text(a, R.id.tv_status_pay)).append(':');
        int[][] slots = {{R.id.ll_operation_1, R.id.tv_operation_1}, {R.id.ll_operation_2, R.id.tv_operation_2}, {R.id.ll_operation_3, R.id.tv_operation_3}};
        for (int[] slot : slots) {
            if (a.findViewById(slot[0]).getVisibility() == View.VISIBLE) {
                s.append(' ').append(Steps.text(a, slot[1]));
            }
        }
        return s.toString();
    }

    // Follow up an unpaid gift order: pay it, or cancel it
    @Test
    public void paysOrCancelsGiftOrder() throws Exception {
        // All zeros means unpaid: slot 1 cancels and slot 2 pays.
        GiftsOrderDetailActivity a = gift(order("0", "0", "0"));
        assertEquals("收货人：李四 138", Steps.text(a, R.id.tv_order_user_message));
        assertEquals("浙江-杭州-西湖 1号", Steps.text(a, R.id.tv_order_user_address));
        assertEquals("待付款: 取消 付款", slots(a));
        // Paying opens the payment page with the order id "go7" and money "399".
        a.findViewById(R.id.ll_operation_2).performClick();
        Intent pay = Ui.started(PayGiftsOrderMoneyActivity.class);
        assertEquals("go7", pay.getStringExtra("order_id"));
        assertEquals("399", pay.getStringExtra("money"));
        Backend.put("/v3/shop/buyorder/cancelOrder", "{\"c\":0,\"m\":\"ok\"}");
        // The detail is re-stubbed as status 2 before cancelling, because the page reloads after a
        // cancel and should then show 已无效 with only 删除.
        Backend.put("/v3/shop/order/giftOrderDetail", order("2", "0", "0"));
        a.findViewById(R.id.ll_operation_1).performClick();
        // Cancel goes through a confirmation dialog, and Ui.confirm accepts it.
        Ui.confirm();
        Backend.await(() -> "已无效: 删除".equals(slots(a)));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
    }

    // The gift order's state decides its actions: remind shipment, confirm receipt, delete
    @Test
    public void stateDecidesActions() throws Exception {
        Backend.put("/v3/shop/buyorder/remind", "{\"c\":0,\"m\":\"ok\"}");
        // Paid but not shipped (0,2,0) shows only slot 3, which reminds the supplier "s3" to ship.
        GiftsOrderDetailActivity paid = gift(order("0", "2", "0"));
        assertEquals("待发货: 提醒发货", slots(paid));
        paid.findViewById(R.id.ll_operation_3).performClick();
        Backend.await(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("s3", Backend.last("/v3/shop/buyorder/remind").params.get("supplier_id"));
        Backend.put("/v3/shop/buyorder/sureOrder", "{\"c\":0,\"m\":\"ok\"}");
        // Shipped (0,2,1) offers logistics and confirm receipt; confirming, after the dialog,
        // opens the receipt-success page.
        GiftsOrderDetailActivity shipped = gift(order("0", "2", "1"));
        assertEquals("待收货: 物流 确认收货", slots(shipped));
        shipped.findViewById(R.id.ll_operation_2).performClick();
        Ui.confirm();
        Backend.await(() -> Ui.started(GiftsOrderSureSuccessActivity.class) != null);
        Backend.put("/v3/shop/buyorder/delOrder", "{\"c\":0,\"m\":\"ok\"}");
        // Completed (5,2,2) offers logistics and deletion, and deleting finishes the page.
        GiftsOrderDetailActivity done = gift(order("5", "2", "2"));
        assertEquals("已完成: 物流 删除订单", slots(done));
        done.findViewById(R.id.ll_operation_2).performClick();
        Backend.await(done::isFinishing);
    }

    // A training order from the anchor training sign-up follows the same states
    @Test
    public void trainingOrder() throws Exception {
        // A training order loads from pinkOrderDetail, uses the same slots, and labels the
        // recipient as the certificate recipient; confirming sends the training order id "to1".
        Backend.put("/v3/shop/order/pinkOrderDetail", order("0", "2", "1"));
        Backend.put("/v3/shop/buyorder/sureOrder", "{\"c\":0,\"m\":\"ok\"}");
        TrainOrderDetailActivity a = Steps.start(TrainOrderDetailActivity.class, new Intent().putExtra("orderId", "to1"));
        Backend.await(() -> "待收货: 物流 确认收货".equals(slots(a)));
        assertEquals("证书收件人：李四 138", Steps.text(a, R.id.tv_order_user_message));
        a.findViewById(R.id.ll_operation_2).performClick();
        Ui.confirm();
        Backend.await(() -> Ui.started(GiftsOrderSureSuccessActivity.class) != null);
        assertEquals("to1", Backend.last("/v3/shop/buyorder/sureOrder").params.get("order_id"));
    }
}
