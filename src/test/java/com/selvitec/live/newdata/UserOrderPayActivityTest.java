/*
 * Covers the unpaid-order detail screen for order o1. Status 0 shows the pay bar, and paying opens
 * the pay page. A confirmed cancel hides the pay bar and offers deletion, which closes the screen.
 * The tests also check that a frozen store blocks payment with a toast, that a failed cancel
 * leaves the pay bar in place, and that status 2 reads as invalid with deletion offered.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
public class UserOrderPayActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    static UserOrderPayActivity open(String answer) throws Exception {
        Backend.put("/v3/shop/order/orderDetails", answer);
        UserOrderPayActivity a = Steps.start(UserOrderPayActivity.class, new Intent().putExtra("orderId", "o1"));
        // The order number appears only after orderDetails answers, so waiting for it makes the
        // other fields ready to read.
        Backend.await(() -> "订单号:SN1".equals(Steps.text(a, R.id.tv_order_number)));
        return a;
    }

    // An unpaid order is paid from its detail, or cancelled and then deleted
    @Test
    public void paysOrCancelsThenDeletes() throws Exception {
        UserOrderPayActivity a = open(Orders.detail("0", Orders.line("0", "2", "0", "")));
        assertEquals("o1", Backend.last("/v3/shop/order/orderDetails").params.get("order_id"));
        assertEquals("收货人：李四 138", Steps.text(a, R.id.tv_order_user_message));
        assertEquals("¥10.00", Steps.text(a, R.id.tv_order_goods_freight));
        assertEquals("¥90.00", Steps.text(a, R.id.tv_order_goods_all_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_pay_order).getVisibility());
        a.findViewById(R.id.iv_order_pay).performClick();
        Intent pay = Ui.started(UserPayDetailActivity.class);
        assertEquals("o1", pay.getStringExtra("order_id"));
        // The pay page receives the order total as the plain string 90, not the ¥90.00 display
        // form.
        assertEquals("90", pay.getStringExtra("money"));
        Backend.put("/v3/shop/buyorder/cancelOrder", "{\"c\":0,\"m\":\"ok\"}");
        a.findViewById(R.id.iv_order_cancel).performClick();
        // The cancel click only opens a confirmation dialog; the request is sent once the dialog
        // is confirmed.
        Ui.confirm();
        Backend.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cancel request must carry order_type 1.
        assertEquals("1", Backend.last("/v3/shop/buyorder/cancelOrder").params.get("order_type"));
        assertEquals(View.GONE, a.findViewById(R.id.rl_pay_order).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_delete_order).getVisibility());
        Backend.put("/v3/shop/buyorder/delOrder", "{\"c\":0,\"m\":\"ok\"}");
        a.findViewById(R.id.iv_delete_order).performClick();
        Backend.await(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    // A frozen store cannot be paid; a cancelled order shows as invalid; a failed cancel keeps the order
    @Test
    public void frozenStoreInvalidOrderAndFailedCancel() throws Exception {
        // This fixture describes a frozen store, so the pay click stops at a toast and no pay page
        // is started.
        UserOrderPayActivity frozen = open(Orders.storeDetail("0", "0", Orders.line("0", "1", "0", "")));
        frozen.findViewById(R.id.iv_order_pay).performClick();
        assertEquals("云仓已被冻结，暂时无法支付", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started(UserPayDetailActivity.class));
        // A nonzero c code makes the cancel fail; its m message becomes the toast and the order
        // stays payable.
        Backend.put("/v3/shop/buyorder/cancelOrder", "{\"c\":20001,\"m\":\"订单已发货\"}");
        frozen.findViewById(R.id.iv_order_cancel).performClick();
        Ui.confirm();
        Backend.await(() -> "订单已发货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, frozen.findViewById(R.id.rl_pay_order).getVisibility());
        UserOrderPayActivity invalid = open(Orders.detail("2", Orders.line("0", "1", "0", "")));
        assertEquals("已无效", Steps.text(invalid, R.id.tv_status_pay));
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.ll_delete_order).getVisibility());
    }
}
