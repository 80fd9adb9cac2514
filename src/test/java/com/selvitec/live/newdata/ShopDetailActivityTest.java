/*
 * Drives the store page screen against stubbed backend routes and checks its header counts, follow
 * button, column tabs, dial and search intents, and the toasts shown when data is missing or a
 * call fails. setUp registers the news, column and goods routes, and a test that needs a different
 * answer registers it again before the screen starts. open() fills the store-info template with a
 * phone and waits for the store name, so later steps see a loaded page. tearDown closes the
 * screens Steps opened.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;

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
public class ShopDetailActivityTest {
    /**
     * Store-info template whose single %s takes the phone; fabulous 8, goods_sales 120 and
     * intention_order 3 feed the header assertions, the empty video drives the no-video toast, and
     * is_follow "N" makes the follow button start unfollowed.
     */
    static final String INFO = "{\"c\":0,\"m\":\"ok\",\"d\":{\"id\":\"7\",\"name\":\"好店\",\"user_id\":\"u9\",\"phone\":\"%s\",\"video\":\"\","
            + "\"anchor_is_live\":\"N\",\"is_anchor\":\"N\",\"is_follow\":\"N\",\"shop_icon\":\"i.png\",\"fabulous\":8,\"goods_sales\":120,"
            + "\"intention_order\":3,\"shop_store_template\":[]}}";

    @Before
    public void setUp() throws Exception {
        // The backend is started before any route is registered, because every put below depends
        // on it.
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/article/list", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[{\"title\":\"开展啦\",\"label_name\":\"\"}]}}}");
        // One column with id "3"; the tests expect two tabs, with the first loading goods with an
        // empty column and the second with "3".
        Backend.put("/v3/shop/Shopgoods/shopColumn", "{\"c\":0,\"m\":\"ok\",\"d\":{\"type\":[{\"name\":\"茶具\",\"id\":\"3\"}]}}");
        Backend.put("/v3/shop/Shopgoods/shopGoods", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"goods_id\":\"g1\",\"goods_name\":\"茶杯\","
                + "\"goods_price\":\"10\",\"goods_img\":\"a.png\",\"act_catid\":\"0\",\"fabulous\":0,\"goods_fabulous\":2}]}}");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    static ShopDetailActivity open(String phone) throws Exception {
        // The store-info route is registered before the activity starts so that the very first
        // info request already gets this phone.
        Backend.put("/v3/shop/Shopgoods/ShopInfo", String.format(INFO, phone));
        ShopDetailActivity a = Steps.start(ShopDetailActivity.class, new Intent().putExtra("store_id", "7"));
        // Waiting for the store name means the info response has been applied before the caller
        // asserts anything.
        Backend.await(() -> "好店".equals(Steps.text(a, R.id.tv_store_name)));
        return a;
    }

    // Browse a store page, follow it, switch columns and open the in-store search
    @Test
    public void browsesFollowsAndSearches() throws Exception {
        ShopDetailActivity a = open("0571-1");
        // The fixture's goods_sales of 120 is expected to be shown capped as "99+", while
        // intention_order 3 and fabulous 8 appear unchanged.
        assertEquals("实际订单 :99+", Steps.text(a, R.id.tv_person_store_sales));
        assertEquals("意向订单 :3", Steps.text(a, R.id.tv_person_store_sales2));
        assertEquals("点赞 :8", Steps.text(a, R.id.tv_store_thumb_count));
        assertEquals("未开通", Steps.text(a, R.id.tv_direct_shop));
        // The follow route is registered only now, just before the click that uses it.
        Backend.put("/v3/user/follow/add", "{\"c\":0,\"m\":\"ok\",\"d\":null}");
        a.findViewById(R.id.guan_zhu).performClick();
        Backend.await(() -> "已关注".equals(Steps.text(a, R.id.guan_zhu)));
        // The follow request carries the store owner's user_id "u9" from the info, not the store
        // id "7".
        assertEquals("u9", Backend.last("/v3/user/follow/add").params.get("user_id"));
        TabLayout tabs = a.findViewById(R.id.tab_shop_module);
        // Waits for both tabs and the first goods request, so the column check below reads the
        // initial load.
        Backend.await(() -> tabs.getTabCount() == 2 && Backend.last("/v3/shop/Shopgoods/shopGoods") != null);
        assertEquals("", Backend.last("/v3/shop/Shopgoods/shopGoods").params.get("column"));
        tabs.getTabAt(1).select();
        // Selecting the second tab triggers a new goods request, which is awaited because the
        // reload is asynchronous.
        Backend.await(() -> "3".equals(Backend.last("/v3/shop/Shopgoods/shopGoods").params.get("column")));
        a.findViewById(R.id.lianxizhanshang).performClick();
        // The contact button dials "tel:" followed by the phone from the info.
        assertEquals("tel:0571-1", Ui.started(Intent.ACTION_DIAL).getData().toString());
        a.findViewById(R.id.iv_shop_search).performClick();
        assertEquals("7", Ui.started(SearchShopGoodsActivity.class).getStringExtra("store_id"));
    }

    // A store without a phone or a video says so, and shows when the news fail; a failed follow keeps the label
    @Test
    public void missingContactAndFailedFollow() throws Exception {
        // Overrides the news route from setUp with a failure before the screen opens, so the page
        // loads while the news call fails.
        Backend.put("/v3/article/list", "{\"c\":10001,\"m\":\"系统繁忙\"}");
        // An empty phone makes the contact button toast instead of dialling.
        ShopDetailActivity a = open("");
        a.findViewById(R.id.lianxizhanshang).performClick();
        assertEquals("暂未设置联系方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.qiyejieshao).performClick();
        assertEquals("暂无企业宣传视屏", ShadowToast.getTextOfLatestToast());
        Backend.put("/v3/user/follow/add", "{\"c\":10001,\"m\":\"关注失败\"}");
        a.findViewById(R.id.guan_zhu).performClick();
        // The failed follow is awaited through its toast, and the label is checked only
        // afterwards, so it reflects the finished call.
        Backend.await(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", Steps.text(a, R.id.guan_zhu));
    }

    // The coupon, offer and gift buttons wait for the store info
    @Test
    public void storeButtonsWaitForTheStoreInfo() throws Exception {
        // No store-info route is registered in this test, unlike in open(), so the buttons are
        // clicked before any store info has arrived.
        Backend.put("/v3/article/list", "{\"c\":1,\"m\":\"无头条\"}");
        ShopDetailActivity a = Steps.start(ShopDetailActivity.class, new Intent().putExtra("store_id", "7"));
        // The news request is used as the sign that start-up loading began, and settle() lets the
        // pending work run before the clicks.
        Backend.await(() -> Backend.last("/v3/article/list") != null);
        Steps.settle();
        a.findViewById(R.id.iv_shop_coupon).performClick();
        a.findViewById(R.id.iv_shop_act).performClick();
        a.findViewById(R.id.iv_shop_gifts).performClick();
        // None of the three clicks opened a web page while the store info was absent.
        assertNull(Ui.started(WebHtmlActivity.class));
    }
}
