/*
 * Opens the payment-success page through its router path and checks what it does on arrival and
 * where its buttons lead. Each test starts the stub backend and stores a token first. open() is
 * shared by both tests and returns the screen the navigation started. The second test changes the
 * store and certification answers between taps on the same screen. Each tap's outcome therefore
 * depends only on the answers registered just before it.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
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
public class PayOrderSuccessActivityTest {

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
     * Navigates by the ARouter path instead of building the activity, so the route to this screen
     * is part of what the tests cover.
     */
    static PayOrderSuccessActivity open() {
        ARouter.getInstance().build("/app/PayOrderSuccessActivity").navigation();
        return Ui.follow(PayOrderSuccessActivity.class);
    }

    // The landing page after payment sends the SMS notice and leads to my orders
    @Test
    public void landsAndOpensOrders() throws Exception {
        PayOrderSuccessActivity a = open();
        assertEquals("订单完成", a.getTitle().toString());
        // The SMS notice goes out without any tap. The await only checks that the path was called,
        // not its params.
        Backend.await(() -> Backend.last("/v3/account/verifycode/sendordrsuccess") != null);
        a.findViewById(R.id.tv_look_order).performClick();
        assertNotNull(Ui.started(ShopOrderActivity.class));
        // Opening the orders list also finishes the success page.
        assertTrue(a.isFinishing());
    }

    // "become a seller" follows the store and certification state
    @Test
    public void becomeSellerFollowsStoreState() throws Exception {
        // A store_id of 0 together with an unsubmitted certification sends the seller tap to the
        // certification centre.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"m\":\"ok\",\"d\":{\"store_id\":\"0\",\"need_buy_gift\":\"1\",\"have_paid\":\"1\"}}");
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"N\"}}");
        PayOrderSuccessActivity a = open();
        a.findViewById(R.id.tv_seller).performClick();
        Backend.await(() -> Ui.started(CertificationCenterActivity.class) != null);
        // Once the certification is submitted, the same tap leads to the certification state
        // screen, and the await also requires its isShop extra to be true.
        Backend.put("/v3/shop/certification/check", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_submit\":\"Y\",\"certification_status\":\"C\"}}");
        a.findViewById(R.id.tv_seller).performClick();
        Backend.await(() -> {
            android.content.Intent i = Ui.started(UserCertificationStateActivity.class);
            return i != null && i.getBooleanExtra("isShop", false);
        });
        // A real store id with store_status 0 gives the frozen-store toast and opens no screen.
        // Status 1 on the next tap opens the seller centre.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"m\":\"ok\",\"d\":{\"store_id\":\"5\",\"store_status\":\"0\"}}");
        a.findViewById(R.id.tv_seller).performClick();
        Backend.await(() -> "云仓已冻结,暂时无法操作，请联系平台".equals(ShadowToast.getTextOfLatestToast()));
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"m\":\"ok\",\"d\":{\"store_id\":\"5\",\"store_status\":\"1\"}}");
        a.findViewById(R.id.tv_seller).performClick();
        Backend.await(() -> Ui.started(ShopManageCenterActivity.class) != null);
    }
}
