/*
 * Exercises the order confirmation screen, which receives a cart submission parsed from a fixed
 * JSON into GoodsCommitModel: one store, order price 100, cart ids c1,c2. Each test stubs the
 * address list, then checks one of three things: a missing address blocks submission, a picked
 * address replaces the default, or a coupon chosen on the H5 page lowers the total. Most tests end
 * by inspecting the submitOrderCoupon request, and the resulting pay page gets the order id and
 * the coupon-adjusted sum.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.bean.GoodsCommitModel;
import com.live.shoplib.ui.AddressListAct;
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
public class UserGoodsCommitActivityTest {
    /**
     * The prices of 100 in this fixture appear on screen as ￥100.00 and in the coupon page address
     * as total_count=100.00.
     */
    static final String CART = "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_price\":\"100\",\"cartList\":\"c1,c2\",\"order_details\":[{\"store_id\":\"7\",\"content\":\"\","
            + "\"shop_fee\":\"0\",\"total_goods_price\":\"100\",\"store_name\":\"好店\",\"total_price\":\"100\","
            + "\"list\":[{\"num\":\"2\",\"goods_name\":\"茶杯\",\"spec_sku\":\"黑色\",\"price\":\"50\"}]}]}}";

    @Before
    public void setUp() throws Exception {
        // Sends Robolectric's captured log output to standard output while these tests run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /**
     * Each call parses the fixture afresh into a new model and starts the screen with it under the
     * bean extra.
     */
    static UserGoodsCommitActivity open() {
        return Steps.start(UserGoodsCommitActivity.class, new Intent().putExtra("bean", new Gson().fromJson(CART, GoodsCommitModel.class)));
    }

    // Confirm the order with the default address and go to the pay page
    @Test
    public void submitsOrderAndOpensPayPage() throws Exception {
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"m\":\"ok\",\"d\":[{\"id\":\"a1\",\"nick\":\"李四\",\"phone\":\"13800000000\","
                + "\"province\":\"浙江\",\"city\":\"杭州\",\"area\":\"西湖\",\"detail\":\"1号\"}]}");
        Backend.put("/v3/shop/order/submitOrderCoupon", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_id\":\"o5\",\"order_coupon_sum\":\"90\"}}");
        UserGoodsCommitActivity a = open();
        assertEquals("￥100.00", Steps.text(a, R.id.mTvAllMoney));
        // The address arrives asynchronously; the name view is checked for null before its text is
        // compared.
        Backend.await(() -> a.findViewById(R.id.mTvGetName) != null && "收件人：李四".equals(Steps.text(a, R.id.mTvGetName)));
        a.findViewById(R.id.mTvCommit).performClick();
        Backend.await(() -> Backend.last("/v3/shop/order/submitOrderCoupon") != null);
        assertEquals("a1", Backend.last("/v3/shop/order/submitOrderCoupon").params.get("address_id"));
        assertEquals("c1,c2", Backend.last("/v3/shop/order/submitOrderCoupon").params.get("cartList"));
        // The postscript parameter is compared with a fixed encoded string rather than plain text.
        assertEquals("eyI3IjoiIn0=", Backend.last("/v3/shop/order/submitOrderCoupon").params.get("postscript"));
        Intent[] pay = new Intent[1];
        Backend.await(() -> (pay[0] = Ui.started(UserPayDetailActivity.class)) != null);
        assertEquals("o5", pay[0].getStringExtra("order_id"));
        // The sum of 90 from submitOrderCoupon reaches the pay page formatted with two decimals as
        // 90.00.
        assertEquals("90.00", pay[0].getStringExtra("money"));
    }

    // No address, no order
    @Test
    public void needsAnAddress() throws Exception {
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"m\":\"ok\",\"d\":[]}");
        UserGoodsCommitActivity a = open();
        a.findViewById(R.id.mTvCommit).performClick();
        // With an empty address list the click stops at a toast, and the null check shows no order
        // request was sent.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/shop/order/submitOrderCoupon"));
    }

    // Another address is picked from the address list opened from the header
    @Test
    public void picksAddressFromList() throws Exception {
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"m\":\"ok\",\"d\":[{\"id\":\"a1\",\"nick\":\"李四\",\"phone\":\"1\",\"province\":\"p\",\"city\":\"c\",\"area\":\"a\",\"detail\":\"d\"},"
                + "{\"id\":\"a2\",\"nick\":\"王五\",\"phone\":\"2\",\"province\":\"浙江\",\"city\":\"宁波\",\"area\":\"海曙\",\"detail\":\"2号\"}]}");
        UserGoodsCommitActivity a = open();
        Backend.await(() -> a.findViewById(R.id.mTvGetName) != null && "收件人：李四".equals(Steps.text(a, R.id.mTvGetName)));
        a.findViewById(R.id.mLLAddress).performClick();
        AddressListAct list = Ui.follow(AddressListAct.class);
        RecyclerView rv = list.findViewById(R.id.shop_rv_address);
        // The address list loads its entries asynchronously; waiting for two items makes the
        // second row, a2, available to click.
        Backend.await(() -> rv.getAdapter().getItemCount() == 2);
        ShopOrderActivityTest.row(rv, 1).performClick();
        assertEquals("收货人：王五", Steps.text(a, R.id.mTvGetName));
        // The address line joins province, city and area with dashes and adds the detail after two
        // spaces.
        assertEquals("浙江-宁波-海曙  2号", Steps.text(a, R.id.mTvGetAddress));
        a.findViewById(R.id.mTvCommit).performClick();
        Backend.await(() -> Backend.last("/v3/shop/order/submitOrderCoupon") != null);
        assertEquals("a2", Backend.last("/v3/shop/order/submitOrderCoupon").params.get("address_id"));
    }

    // The coupon H5 page returns a coupon through the JS bridge; the total drops and the coupon goes along
    @Test
    public void couponFromH5LowersTheTotal() throws Exception {
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"m\":\"ok\",\"d\":[{\"id\":\"a1\",\"nick\":\"李四\",\"phone\":\"1\",\"province\":\"p\",\"city\":\"c\",\"area\":\"a\",\"detail\":\"d\"}]}");
        UserGoodsCommitActivity a = open();
        a.findViewById(R.id.rl_select_coupon).performClick();
        // Robolectric does not launch requested activities, so the web page is built from a copy
        // of the requested intent.
        Intent request = Ui.started(WebHtmlActivity.class);
        WebHtmlActivity web = Steps.start(WebHtmlActivity.class, new Intent(request));
        WebView view = ((com.selvitec.live.widget.HnWebViewWithProgress) web.findViewById(R.id.mWebViewProgress)).getWebView();
        assertEquals("http://h5.mall.example/share/coupon/coupon_use.html?access_token=t1&total_count=100.00", shadowOf(view).getLastLoadedUrl());
        ((WebHtmlActivity.JsInteration) shadowOf(view).getJavascriptInterface("android")).selectCoupon("cp1", "20");
        assertEquals(10, shadowOf(web).getResultCode());
        // The web page's result is handed back by hand, and the coupon of 20 takes the 100 total
        // down to 80.
        shadowOf(a).receiveResult(request, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("平台优惠了20.00元", Steps.text(a, R.id.tv_coupon_money));
        assertEquals("￥80.00", Steps.text(a, R.id.mTvAllMoney));
        Backend.await(() -> a.findViewById(R.id.mTvGetName) != null && "收件人：李四".equals(Steps.text(a, R.id.mTvGetName)));
        a.findViewById(R.id.mTvCommit).performClick();
        Backend.await(() -> Backend.last("/v3/shop/order/submitOrderCoupon") != null);
        assertEquals("cp1", Backend.last("/v3/shop/order/submitOrderCoupon").params.get("couponList"));
    }
}
