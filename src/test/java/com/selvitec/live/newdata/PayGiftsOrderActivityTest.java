/*
 * Covers buying a gift package starting from the H5 gift page. openFromH5 loads the page, calls
 * its "android" JavaScript interface with gift id "9", checks the detail screen and follows into
 * PayGiftsOrderActivity. The tests then check the ckGiftOrder, subGiftOrder and goPay requests,
 * the failure state after WeChat returns, and the cases of a missing address, an unpaid order to
 * resume and a package that fails to load. tearDown calls Steps.closeAll after each test.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.qtyc.wxapi.WXPayEntryActivity;
import com.selvitec.live.widget.HnWebViewWithProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class PayGiftsOrderActivityTest {
    /**
     * One address, id a1, which the order request sends as address_id and the screen shows as
     * 收件人：李四.
     */
    static final String ADDRESS = "{\"c\":0,\"m\":\"ok\",\"d\":[{\"id\":\"a1\",\"nick\":\"李四\",\"phone\":\"138\",\"province\":\"浙江\",\"city\":\"杭州\",\"area\":\"西湖\",\"detail\":\"1号\"}]}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // The UID is sent as user_id when the screen checks for an unpaid gift order.
        HnPrefUtils.setString("UID", "u1");
        // Gift 9 at price 399 with no detail entries; the detail screen shows it as ￥399 and the
        // pay screen as 399.
        Backend.put("/v3/shop/activity/getGiftGood", "{\"c\":0,\"m\":\"ok\",\"d\":{\"act_gid\":\"9\",\"goods_name\":\"开仓礼包\",\"gift_price\":\"399\","
                + "\"goods_img\":\"g.png\",\"goods_imgs\":[\"g.png\"],\"goods_detail\":[]}}");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    static PayGiftsOrderActivity openFromH5() throws Exception {
        WebHtmlActivity web = Steps.start(WebHtmlActivity.class, new Intent().putExtra("actUrl", "http://h5.mall.example/share/banner/gift.html"));
        WebView view = ((HnWebViewWithProgress) web.findViewById(R.id.mWebViewProgress)).getWebView();
        ((WebHtmlActivity.JsInteration) shadowOf(view).getJavascriptInterface("android")).startGiftsGoodsDetail("9");
        BuyGiftsGoodsDetailActivity detail = Ui.follow(BuyGiftsGoodsDetailActivity.class);
        Backend.await(() -> "开仓礼包".equals(Steps.text(detail, R.id.tv_gifts_goods_name)));
        assertEquals("9", Backend.last("/v3/shop/activity/getGiftGood").params.get("act_gid"));
        assertEquals("￥399", Steps.text(detail, R.id.tv_gifts_goods_price));
        detail.findViewById(R.id.tv_buy_gifts_goods).performClick();
        return Ui.follow(PayGiftsOrderActivity.class);
    }

    // Buy a gift package from the H5 gift page; a cancelled WeChat payment turns the page into "继续支付"
    @Test
    public void buysGiftPackage() throws Exception {
        Backend.put("/v3/shop/address/getMyAddress", ADDRESS);
        // An empty order_id means there is no unpaid gift order, so the screen goes on to a new
        // order; compare go7 in the next test.
        Backend.put("/v3/shop/activity/ckGiftOrder", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_id\":\"\"}}");
        Backend.put("/v3/shop/activity/subGiftOrder", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_id\":\"go1\"}}");
        Backend.put("/v3/shop/payment/goPay", Orders.WX);
        PayGiftsOrderActivity pay = openFromH5();
        assertEquals("开仓礼包", Steps.text(pay, R.id.mTvGoodsName));
        assertEquals("399", Steps.text(pay, R.id.mTvAllMoney));
        Backend.await(() -> "收件人：李四".equals(Steps.text(pay, R.id.mTvGetName)));
        assertEquals("u1", Backend.last("/v3/shop/activity/ckGiftOrder").params.get("user_id"));
        pay.findViewById(R.id.mBoxWx).performClick();
        pay.findViewById(R.id.mTvCommit).performClick();
        // A one-element array lets the await lambda keep the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] entry = new Intent[1];
        Backend.await(() -> (entry[0] = Ui.started(WXPayEntryActivity.class)) != null);
        assertEquals("9", Backend.last("/v3/shop/activity/subGiftOrder").params.get("act_gid"));
        assertEquals("a1", Backend.last("/v3/shop/activity/subGiftOrder").params.get("address_id"));
        assertEquals("go1", Backend.last("/v3/shop/payment/goPay").params.get("order_id"));
        // Starting the entry activity with the captured intent delivers the payment result back to
        // the pay screen, which switches to the failure text and 继续支付.
        Steps.start(WXPayEntryActivity.class, entry[0]);
        assertEquals("支付失败！", Steps.text(pay, R.id.tv_pay_failure));
        assertEquals("继续支付", Steps.text(pay, R.id.mTvCommit));
        // After a failed payment, back does not close the pay screen.
        pay.onBackPressed();
        Steps.idle();
        assertEquals(false, pay.isFinishing());
    }

    // An address and a pay method are needed; an unpaid gift order can be continued in its order detail
    @Test
    public void needsAddressAndMethodAndResumesUnpaidOrder() throws Exception {
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"m\":\"ok\",\"d\":[]}");
        Backend.put("/v3/shop/activity/ckGiftOrder", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_id\":\"go7\"}}");
        PayGiftsOrderActivity pay = openFromH5();
        // With no address the commit is refused with a toast and no order request.
        pay.findViewById(R.id.mTvCommit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // The unpaid order go7 found by ckGiftOrder makes the screen offer a dialog tagged 重新下单.
        Backend.await(() -> pay.getSupportFragmentManager().findFragmentByTag("重新下单") != null);
        DialogFragment dialog = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("重新下单");
        Steps.idle();
        // Its right button opens GiftsOrderDetailActivity for go7 and finishes the pay screen.
        dialog.getDialog().findViewById(R.id.tv_widget_right).performClick();
        Steps.idle();
        assertEquals("go7", Ui.started(GiftsOrderDetailActivity.class).getStringExtra("orderId"));
        assertEquals(true, pay.isFinishing());
        assertNull(Backend.last("/v3/shop/activity/subGiftOrder"));
    }

    // A gift package that fails to load cannot be bought
    @Test
    public void failedGiftPackageCannotBeBought() throws Exception {
        // Code 1 means the package failed to load; its message becomes the toast and the buy
        // button then starts nothing.
        Backend.put("/v3/shop/activity/getGiftGood", "{\"c\":1,\"m\":\"礼包已下架\",\"d\":null}");
        BuyGiftsGoodsDetailActivity detail = Steps.start(BuyGiftsGoodsDetailActivity.class, new Intent().putExtra("act_gid", "9"));
        Backend.await(() -> "礼包已下架".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.tv_buy_gifts_goods).performClick();
        assertNull(Ui.started(PayGiftsOrderActivity.class));
    }
}
