/*
 * Drives UserOrderSendActivity through its order-detail screen. Each test uses open() to set the
 * detail answer and wait for the order number to appear. It then clicks the remind bar or a goods
 * line's refund label and checks the request parameters, the toast or the intent of the next
 * started screen. setUp gives every test a fresh Backend and a saved token, and tearDown closes
 * every screen the test started.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.ApplyRefundOnlyMoneyActivity;
import com.selvitec.live.activity.refund.UserRefundOrderDetailActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class UserOrderSendActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The token is saved before any screen opens, so each test starts from the same stored
        // value.
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /**
     * Sets the detail answer first, then starts the screen with orderId o2. Waiting for the
     * order-number text shows the answer has been applied, and the idle call lets pending layout
     * run so that the row views used by refund() exist.
     */
    static UserOrderSendActivity open(String answer) throws Exception {
        Backend.put("/v3/shop/order/orderDetails", answer);
        UserOrderSendActivity a = Steps.start(UserOrderSendActivity.class, new Intent().putExtra("orderId", "o2"));
        Backend.await(() -> "订单号:SN1".equals(Steps.text(a, R.id.tv_order_number)));
        Steps.idle();
        return a;
    }

    /**
     * Reads row i through the layout manager, so only rows already laid out are found.
     * findViewByPosition returns null for a row that is not laid out, and the chained call would
     * then throw a NullPointerException.
     */
    static TextView refund(UserOrderSendActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_order_detail);
        return rv.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_send_refund_goods);
    }

    // Remind the seller to ship, or ask a refund before shipment
    @Test
    public void remindsAndAsksRefund() throws Exception {
        Backend.put("/v3/shop/buyorder/remind", "{\"c\":0,\"m\":\"ok\"}");
        // With this single goods line the row offers the plain refund label, and clicking it opens
        // the money-only refund form for order o2 and details d1.
        UserOrderSendActivity a = open(Orders.detail("0", Orders.line("0", "2", "0", "")));
        a.findViewById(R.id.ll_send_order).performClick();
        Backend.await(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The intent carries only the order id o2, so supplier_id s3 can only come from the detail
        // answer built by Orders.detail.
        assertEquals("o2", Backend.last("/v3/shop/buyorder/remind").params.get("order_id"));
        assertEquals("s3", Backend.last("/v3/shop/buyorder/remind").params.get("supplier_id"));
        assertEquals("退款", refund(a, 0).getText().toString());
        refund(a, 0).performClick();
        Intent apply = Ui.started(ApplyRefundOnlyMoneyActivity.class);
        assertEquals("o2", apply.getStringExtra("order_id"));
        assertEquals("d1", apply.getStringExtra("details_id"));
    }

    // Each goods line shows its refund state; a full refund hides the remind bar
    @Test
    public void refundStatePerLine() throws Exception {
        // Four goods lines, one per refund state. Each line's last argument is the refund id that
        // a click on that row forwards, as the r3 check at the end shows.
        UserOrderSendActivity a = open(Orders.detail("0", Orders.line("1", "2", "2", "r1"), Orders.line("1", "2", "1", "r2"),
                Orders.line("2", "1", "1", "r3"), Orders.line("3", "1", "0", "r4")));
        assertEquals("退款中", refund(a, 0).getText().toString());
        assertEquals("部分退款中", refund(a, 1).getText().toString());
        assertEquals("退款完成", refund(a, 2).getText().toString());
        assertEquals("退款关闭", refund(a, 3).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.rl_send).getVisibility());
        // Row 2 is the completed refund, so its click opens the refund detail with that line's id
        // r3 instead of a new application.
        refund(a, 2).performClick();
        assertEquals("r3", Ui.started(UserRefundOrderDetailActivity.class).getStringExtra("refund_id"));
    }
}
