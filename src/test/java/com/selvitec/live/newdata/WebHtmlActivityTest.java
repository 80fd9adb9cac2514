/*
 * Drives WebHtmlActivity as a hosted H5 page would. The activity loads the actUrl extra with the
 * stored token appended, and the test then calls the JavaScript bridge registered under the name
 * "android" directly. It checks which screen each bridge call starts, how the createStore reply
 * decides between opening the store centre and showing the backend's message, and how a rule link
 * changes the toolbar.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.widget.HnWebViewWithProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class WebHtmlActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The token must be stored before the activity starts, because the loaded URL is asserted
        // to end with access_token=t1.
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        // Closes the screens opened through Steps so the next test does not inherit leftover
        // activities.
        Steps.closeAll();
    }

    static WebView web(Activity a) {
        // The WebView sits inside the progress wrapper, and its shadow records the last loaded URL
        // and the registered JavaScript interfaces.
        return ((HnWebViewWithProgress) a.findViewById(R.id.mWebViewProgress)).getWebView();
    }

    // An H5 activity page gets the token and calls into the app: goods, store centre, rules, coupons
    @Test
    public void h5PageCallsIntoTheApp() throws Exception {
        WebHtmlActivity a = Steps.start(WebHtmlActivity.class, new Intent().putExtra("actUrl", "http://h5.mall.example/share/act.html?id=3"));
        // The URL already has a query (?id=3), so the token is joined with & rather than ?.
        assertEquals("http://h5.mall.example/share/act.html?id=3&access_token=t1", shadowOf(web(a)).getLastLoadedUrl());
        // The bridge object is invoked straight from Java, without running any page script.
        WebHtmlActivity.JsInteration js = (WebHtmlActivity.JsInteration) shadowOf(web(a)).getJavascriptInterface("android");
        // The second argument "1" arrives on the goods screen as isDiscount true.
        js.openGoods("g1", "1");
        Intent goods = Ui.started(GoodsDetailActivity.class);
        assertEquals("g1", goods.getStringExtra("goods_id"));
        assertTrue(goods.getBooleanExtra("isDiscount", false));
        // With "Y" the store centre opens at once, with no backend reply involved.
        js.startShopCenter("Y");
        assertNotNull(Ui.started(ShopManageCenterActivity.class));
        // With "N" the page asks createStore first. Code 0 lets the store centre open, but only
        // after the reply arrives, hence the await.
        Backend.put("/v3/shop/certification/createStore", "{\"c\":0,\"m\":\"ok\"}");
        js.startShopCenter("N");
        Backend.await(() -> Ui.started(ShopManageCenterActivity.class) != null);
        // A non-zero code such as 10020 stops the navigation, and its m text is shown as a toast.
        Backend.put("/v3/shop/certification/createStore", "{\"c\":10020,\"m\":\"请先完成认证\"}");
        js.startShopCenter("N");
        Backend.await(() -> "请先完成认证".equals(ShadowToast.getTextOfLatestToast()));
        js.getRule("活动规则", "http://h5.mall.example/share/rule.html");
        // UI work queued by the bridge call has to run before the visibility checks: the rule
        // button shows and the share icon hides.
        Steps.idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_web_rule).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_news_share).getVisibility());
        a.findViewById(R.id.tv_web_rule).performClick();
        // The rule URL is loaded as given, without the token appended.
        assertEquals("http://h5.mall.example/share/rule.html", shadowOf(web(a)).getLastLoadedUrl());
        // Opens the main screen with useCoupon set and finishes this page.
        js.useCoupon();
        assertTrue(Ui.started(HnMainActivity.class).getBooleanExtra("useCoupon", false));
        assertTrue(a.isFinishing());
    }
}
