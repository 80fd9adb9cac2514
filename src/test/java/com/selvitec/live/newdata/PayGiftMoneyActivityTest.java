/*
 * Covers buying an opening package. setUp registers three package groups, the gift order answer
 * and the payment answer. chooseMerchantPackage opens the package choice, waits for the first
 * group, picks the merchant option and follows into PayGiftMoneyActivity. One test pays by WeChat
 * and checks the order and payment requests. The other checks the agreement gate and how a
 * PayWxGiftsSucceedEvent routes by the certification check answer.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.activity.PayGiftToOpenActivity;
import com.selvitec.live.eventbus.PayWxGiftsSucceedEvent;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.qtyc.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(HostRunner.class)
public class PayGiftMoneyActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
        // Three groups at prices 9, 39 and 99 with gift ids g9, g39 and g99. The merchant option
        // is the second group, so the order must carry g39 at ￥39.
        Backend.put("/v3/shop/activity/getBigGiftList2", "{\"c\":0,\"m\":\"ok\",\"d\":["
                + "{\"title\":\"个人开仓套餐\",\"list\":[{\"gift_price\":\"9\",\"act_gid\":\"g9\"}]},"
                + "{\"title\":\"商家开仓套餐\",\"list\":[{\"gift_price\":\"39\",\"act_gid\":\"g39\"}]},"
                + "{\"title\":\"企业开仓套餐\",\"list\":[{\"gift_price\":\"99\",\"act_gid\":\"g99\"}]}]}");
        Backend.put("/v3/shop/activity/subGiftOrder", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_id\":\"o1\"}}");
        Backend.put("/v3/shop/payment/goPay", "{\"c\":0,\"m\":\"ok\",\"d\":{\"data\":{\"appid\":\"wx1\",\"noncestr\":\"n\","
                + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
    }

    private PayGiftMoneyActivity chooseMerchantPackage() throws Exception {
        PayGiftToOpenActivity types = Robolectric.buildActivity(PayGiftToOpenActivity.class).setup().get();
        TextView price = types.findViewById(R.id.tv_price);
        // The price view shows the first group's title once the list has loaded, which marks the
        // screen as ready to choose.
        Backend.await(() -> "个人开仓套餐".equals(price.getText().toString()));
        ((RadioButton) types.findViewById(R.id.rb_business)).setChecked(true);
        // Advances the main looper clock by one second so delayed work posted by the selection
        // runs before the entry button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        types.findViewById(R.id.tv_enter_store_center).performClick();
        return follow(types, PayGiftMoneyActivity.class);
    }

    // Buy the merchant package by WeChat; the WeChat stand-in answers cancelled
    @Test
    public void ordersThePackageAndPaysByWeChat() throws Exception {
        PayGiftMoneyActivity pay = chooseMerchantPackage();
        assertEquals("￥39", ((TextView) pay.findViewById(R.id.tv_direct_pay_money)).getText().toString());
        pay.findViewById(R.id.ll_direct_pay_wx).performClick();
        pay.findViewById(R.id.mTvCommitPay).performClick();
        WXPayEntryActivity wx = follow(pay, WXPayEntryActivity.class);
        // The gift order is sent first and must carry the merchant package and the pay type.
        assertEquals("545", Backend.last("/v3/shop/activity/subGiftOrder").params.get("address_id"));
        assertEquals("g39", Backend.last("/v3/shop/activity/subGiftOrder").params.get("act_gid"));
        assertEquals("wxPay", Backend.last("/v3/shop/activity/subGiftOrder").params.get("pay_type"));
        // The order id o1 from the subGiftOrder answer is passed on to goPay, so the two requests
        // run in that order.
        assertEquals("o1", Backend.last("/v3/shop/payment/goPay").params.get("order_id"));
        assertEquals(wx.getString(R.string.refill_on_cancel), toast());
        assertTrue(wx.isFinishing());
    }

    // The agreement must be accepted, and a paid package routes by the certification check
    @Test
    public void agreementAndPaidRouting() throws Exception {
        PayGiftMoneyActivity pay = chooseMerchantPackage();
        // The agreement starts accepted, so this click unchecks it and the commit is refused with
        // no order sent.
        pay.findViewById(R.id.iv_direct_protocol).performClick();
        pay.findViewById(R.id.mTvCommitPay).performClick();
        assertEquals("请选择押金协议", toast());
        assertNull(Backend.last("/v3/shop/activity/subGiftOrder"));
        // The check answer is registered before the event because the certification check is
        // requested when the event arrives.
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"N\"}}");
        EventBus.getDefault().post(new PayWxGiftsSucceedEvent());
        // is_submit "N" leads to CertificationCenterActivity with mustShopCertification set.
        Intent certify = awaitNext(pay);
        assertEquals(CertificationCenterActivity.class.getName(), certify.getComponent().getClassName());
        assertTrue(certify.getBooleanExtra("mustShopCertification", false));
        // With is_submit "Y" and certification_status "Y", the same event leads to
        // ShopManageCenterActivity instead.
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"Y\",\"certification_status\":\"Y\"}}");
        EventBus.getDefault().post(new PayWxGiftsSucceedEvent());
        assertEquals(ShopManageCenterActivity.class.getName(), awaitNext(pay).getComponent().getClassName());
    }
}
