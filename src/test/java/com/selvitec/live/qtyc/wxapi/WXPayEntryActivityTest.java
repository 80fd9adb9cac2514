/*
 * Checks how WXPayEntryActivity routes a WeChat pay result. The pay helper sends a PayReq through
 * the WeChat API, takes the intent it starts for WXPayEntryActivity, adds the result code under
 * the key the SDK reads, and builds that activity. It returns the class name of the next screen
 * started, or null when only a toast is shown. extData carries the tag, and the order_id
 * preference, emptied before each test, decides the fallback screens.
 */
package com.selvitec.live.qtyc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.DirectDepositActivity;
import com.selvitec.live.newdata.PayOrderSuccessActivity;
import com.selvitec.live.newdata.SellerPayResponseActivity;
import com.selvitec.live.newdata.UserPayResponseActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // An empty order_id is the "no stored order" case; tests store o5 when they need one.
        HnPrefUtils.setString("order_id", "");
    }

    private String pay(String extData, int errCode) {
        PayReq req = new PayReq();
        req.extData = extData;
        WXAPIFactory.createWXAPI(app, "wx1").sendReq(req);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // The sent request has to come back as a start of WXPayEntryActivity, the screen that
        // receives the pay result.
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // In the tests below, 0 means paid, -1 failed and -2 cancelled, following the WeChat SDK
        // error codes.
        answer.putExtra("_wxapi_baseresp_errcode", errCode);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The next start is looked for on the activity first and then on the application, so a
        // start from either context is found.
        Intent next = shadowOf(entry).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        // Every result, routed or not, finishes the entry screen.
        assertTrue(entry.isFinishing());
        return next == null ? null : next.getComponent().getClassName();
    }

    // A paid WeChat order goes to the screen its tag names
    @Test
    public void paidRoutesByTag() throws Exception {
        // payGift opens nothing and only shows its toast.
        assertNull(pay("payGift", 0));
        assertTrue(ShadowToast.showedToast("开仓成功"));
        assertEquals(CertificationCenterActivity.class.getName(), pay("payGiftsGoods", 0));
        assertEquals(CertificationCenterActivity.class.getName(), pay("payGiftsGoodsHome", 0));
        assertEquals(HnMainActivity.class.getName(), pay("buyTrainOrder", 0));
        assertEquals(DirectDepositActivity.class.getName(), pay("payDirect", 0));
        assertEquals(SellerPayResponseActivity.class.getName(), pay("paySuppliedGoods", 0));
        // With no stored order, payGoodsOrderList only toasts; once o5 is stored, the same tag
        // opens the order success screen.
        assertNull(pay("payGoodsOrderList", 0));
        assertTrue(ShadowToast.showedToast("支付成功"));
        HnPrefUtils.setString("order_id", "o5");
        assertEquals(PayOrderSuccessActivity.class.getName(), pay("payGoodsOrderList", 0));
        // A null tag with a stored order falls back to the same success screen.
        assertEquals(PayOrderSuccessActivity.class.getName(), pay(null, 0));
    }

    // A cancelled or failed payment says so and opens the pay result of a stored order
    @Test
    public void cancelledAndFailedPayments() throws Exception {
        // Cancel and failure show their own toasts and open nothing while no order is stored, even
        // for tags that route on success.
        assertNull(pay("payGift", -2));
        assertTrue(ShadowToast.showedToast("支付已取消"));
        assertNull(pay("payDirect", -1));
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertNull(pay(null, -2));
        HnPrefUtils.setString("order_id", "o5");
        // Once o5 is stored, a cancel or failure opens the user pay result. paySuppliedGoods is
        // the exception and keeps the seller result screen.
        assertEquals(UserPayResponseActivity.class.getName(), pay(null, -2));
        assertEquals(UserPayResponseActivity.class.getName(), pay("payGiftsGoodsHome", -1));
        assertEquals(SellerPayResponseActivity.class.getName(), pay("paySuppliedGoods", -2));
    }

    // WeChat's login/share callback screen is declared where WeChat looks for it, and closes
    @Test
    public void loginCallbackScreenCloses() throws Exception {
        // The class name is built from the runtime package name, so the check follows the
        // installed package. getActivityInfo throws if no such manifest entry exists.
        Intent fromWeChat = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        ActivityInfo info = app.getPackageManager().getActivityInfo(fromWeChat.getComponent(), 0);
        assertTrue(info.exported);
        assertEquals(WXEntryActivity.class.getName(), info.name);
        // The screen finishes right after setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get().isFinishing());
    }
}
