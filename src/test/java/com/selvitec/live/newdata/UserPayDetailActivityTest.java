/*
 * Covers order payment end to end. UserPayDetailActivity sends goPay with the chosen type and
 * order id. A WeChat answer travels through WXPayEntryActivity to UserPayResponseActivity, whose
 * buttons lead back to paying, to home or to the orders list. Each test sets its Backend answers
 * before the click that uses them, then checks toasts, recorded request parameters or the next
 * started intent. setUp and tearDown give each test a fresh Backend and token and close all
 * started screens.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.ShopActFacade;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.qtyc.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class UserPayDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    // Pay an order by WeChat; the cancelled answer comes back through WXPayEntry to the failed result page
    @Test
    public void wechatPayCancelledShowsFailedResult() throws Exception {
        Backend.put("/v3/shop/payment/goPay", Orders.WX);
        // Opens the pay page through the shop facade rather than an explicit intent, so Ui.follow
        // takes whatever intent the facade started. The amount 90.00 is then shown with a ￥
        // prefix.
        ShopActFacade.openPayDetails("o5", "90.00", false);
        UserPayDetailActivity pay = Ui.follow(UserPayDetailActivity.class);
        assertEquals("￥90.00", Steps.text(pay, R.id.mTvMoney));
        pay.findViewById(R.id.mTvCommitPay).performClick();
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] entry = new Intent[1];
        // Polls until WXPayEntryActivity has been started; the recorded goPay parameters are read
        // only after that.
        Backend.await(() -> (entry[0] = Ui.started(WXPayEntryActivity.class)) != null);
        assertEquals("wxPay", Backend.last("/v3/shop/payment/goPay").params.get("type"));
        assertEquals("o5", Backend.last("/v3/shop/payment/goPay").params.get("order_id"));
        // Starting the entry screen with the captured intent delivers the cancelled answer, which
        // gives the cancel toast and then the failed result page.
        Steps.start(WXPayEntryActivity.class, entry[0]);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        UserPayResponseActivity result = Ui.follow(UserPayResponseActivity.class);
        assertEquals("支付失败", Steps.text(result, R.id.tv_result_state));
        // The result line joins the payment method's name with the same ￥90.00 amount the pay page
        // showed.
        assertEquals("微信支付 ￥90.00", Steps.text(result, R.id.tv_result_info));
        // On a failed result the left button restarts the pay page with the original order id and
        // money, so the payment can be retried.
        result.findViewById(R.id.tv_result_left).performClick();
        Intent again = Ui.started(UserPayDetailActivity.class);
        assertEquals("o5", again.getStringExtra("order_id"));
        assertEquals("90.00", again.getStringExtra("money"));
    }

    // Alipay goes to the same pay request; its error answer is shown
    @Test
    public void alipayRequestErrorIsShown() throws Exception {
        // A non-zero c with a message; the test expects exactly that message as a toast.
        Backend.put("/v3/shop/payment/goPay", "{\"c\":30001,\"m\":\"订单已关闭\"}");
        UserPayDetailActivity pay = Steps.start(UserPayDetailActivity.class, new Intent().putExtra("order_id", "o5").putExtra("money", "9"));
        // Checking Alipay unchecks the WeChat box, so only one method is chosen and the request
        // sends type aliPay.
        pay.findViewById(R.id.mBoxAli).performClick();
        assertFalse(((android.widget.CheckBox) pay.findViewById(R.id.mBoxWx)).isChecked());
        pay.findViewById(R.id.mTvCommitPay).performClick();
        Backend.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("aliPay", Backend.last("/v3/shop/payment/goPay").params.get("type"));
    }

    // No order, nothing to pay
    @Test
    public void noOrderClosesThePage() {
        // Without order_id the page toasts and finishes as it starts. A click on the pay button
        // afterwards must still send nothing, which Backend.last shows by returning null for
        // goPay.
        UserPayDetailActivity pay = Steps.start(UserPayDetailActivity.class, new Intent().putExtra("money", "9"));
        assertEquals("暂无订单信息", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        pay.findViewById(R.id.mTvCommitPay).performClick();
        assertNull(Backend.last("/v3/shop/payment/goPay"));
    }

    // A paid result leads home or to the orders awaiting shipment
    @Test
    public void paidResultLeadsToOrders() {
        // With the second argument true the result page shows the success texts and the home
        // button on the left.
        ShopActFacade.openPayResponse("o5", true, "aliPay", "9");
        UserPayResponseActivity result = Ui.follow(UserPayResponseActivity.class);
        assertEquals("支付成功", Steps.text(result, R.id.tv_result_state));
        assertEquals("返回首页", Steps.text(result, R.id.tv_result_left));
        result.findViewById(R.id.tv_result_right).performClick();
        // The right button opens ShopOrderActivity at tab position 2. Because getIntExtra falls
        // back to 0, a missing extra would fail this check.
        assertEquals(2, Ui.started(ShopOrderActivity.class).getIntExtra("pos", 0));
        // The result page is opened again so that the left button is clicked on a fresh page.
        ShopActFacade.openPayResponse("o5", true, "aliPay", "9");
        Ui.follow(UserPayResponseActivity.class).findViewById(R.id.tv_result_left).performClick();
        assertNotNull(Ui.started(HnMainActivity.class));
    }
}
