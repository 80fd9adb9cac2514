/*
 * Drives a gift order from its detail screen into the payment screen against the stub backend,
 * then checks the goPay request sent for each payment method. setUp starts the backend and stores
 * a token before any screen opens. tearDown closes every screen the test opened, so the next test
 * starts clean. The single test pays by WeChat first. It then switches the backend to an error
 * answer and retries by Alipay on the same screen.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import com.hn.library.utils.HnPrefUtils;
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
public class PayGiftsOrderMoneyActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    // Pay an existing gift order (mold 1) from its order detail by WeChat, or see the Alipay request's error
    @Test
    public void paysExistingGiftOrder() throws Exception {
        // The WeChat answer is registered before the pay screen exists, so the first goPay call
        // already gets it.
        Backend.put("/v3/shop/payment/goPay", Orders.WX);
        GiftsOrderDetailActivity order = GiftsOrderDetailActivityTest.gift(GiftsOrderDetailActivityTest.order("0", "0", "0"));
        order.findViewById(R.id.ll_operation_2).performClick();
        PayGiftsOrderMoneyActivity a = Ui.follow(PayGiftsOrderMoneyActivity.class);
        assertEquals("￥399", Steps.text(a, R.id.mTvMoney));
        a.findViewById(R.id.mTvCommitPay).performClick();
        Backend.await(() -> Ui.started(WXPayEntryActivity.class) != null);
        // Mold, type and order_id are read from the most recent goPay request, which at this point
        // is the WeChat one.
        assertEquals("1", Backend.last("/v3/shop/payment/goPay").params.get("mold"));
        assertEquals("wxPay", Backend.last("/v3/shop/payment/goPay").params.get("type"));
        assertEquals("go7", Backend.last("/v3/shop/payment/goPay").params.get("order_id"));
        // The answer is swapped mid-test, so only the Alipay tap gets the error. The await ends
        // only when the toast text equals this answer's message.
        Backend.put("/v3/shop/payment/goPay", "{\"c\":30001,\"m\":\"订单已关闭\"}");
        a.findViewById(R.id.mBoxAli).performClick();
        a.findViewById(R.id.mTvCommitPay).performClick();
        Backend.await(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("aliPay", Backend.last("/v3/shop/payment/goPay").params.get("type"));
    }
}
