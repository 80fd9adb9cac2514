/*
 * Checks the finished-order detail screen for order o4, where the status value from orderDetails
 * picks the title, the action button and the action bar. Status 5 shows a completed order with a
 * delete action, and status 1 awaits review and opens the review list. Status 6 shows a completed
 * refund with the action bar hidden, and a refunded goods line links to its refund detail.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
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
public class UserOrderFinishActivityTest {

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
     * Waits until the order number is shown, then idles so the detail list lays out its rows
     * before the tests read them.
     */
    static UserOrderFinishActivity open(String answer) throws Exception {
        Backend.put("/v3/shop/order/orderDetails", answer);
        UserOrderFinishActivity a = Steps.start(UserOrderFinishActivity.class, new Intent().putExtra("orderId", "o4"));
        Backend.await(() -> "订单号:SN1".equals(Steps.text(a, R.id.tv_order_number)));
        Steps.idle();
        return a;
    }

    // A completed order is deleted; its refunded line leads to the refund detail
    @Test
    public void deletesCompletedOrder() throws Exception {
        UserOrderFinishActivity a = open(Orders.detail("5", Orders.line("2", "1", "1", "r9")));
        assertEquals("已完成", Steps.text(a, R.id.tv_finish_status));
        assertEquals("删除", Steps.text(a, R.id.tv_order_eva));
        // Position 0 of the detail list is the goods line whose refund id r9 is passed to the
        // refund detail screen.
        TextView refund = ((RecyclerView) a.findViewById(R.id.rv_order_detail)).getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_send_refund_goods);
        assertEquals("退款完成", refund.getText().toString());
        refund.performClick();
        assertEquals("r9", Ui.started(UserRefundOrderDetailActivity.class).getStringExtra("refund_id"));
        Backend.put("/v3/shop/buyorder/delOrder", "{\"c\":0,\"m\":\"ok\"}");
        a.findViewById(R.id.iv_order_eva).performClick();
        // Deleting finishes the screen once delOrder succeeds, with order_id o4 taken from the
        // starting extra.
        Backend.await(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("o4", Backend.last("/v3/shop/buyorder/delOrder").params.get("order_id"));
    }

    // An order awaiting review opens the review list; a refunded order hides the action bar
    @Test
    public void reviewOrRefunded() throws Exception {
        UserOrderFinishActivity a = open(Orders.detail("1", Orders.line("0", "1", "0", "")));
        assertEquals("待评价", Steps.text(a, R.id.tv_finish_status));
        a.findViewById(R.id.iv_order_eva).performClick();
        assertEquals("o4", Ui.started(EvaluateListActivity.class).getStringExtra("orderId"));
        // A second screen is opened after a new orderDetails answer is stubbed for the same path.
        UserOrderFinishActivity refunded = open(Orders.detail("6", Orders.line("2", "1", "1", "r9")));
        assertEquals("退款完成", Steps.text(refunded, R.id.tv_finish_status));
        assertEquals(View.GONE, refunded.findViewById(R.id.rl_order_detail).getVisibility());
    }
}
