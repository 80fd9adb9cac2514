/*
 * Exercises the goods detail page: price and badge text, liking, add to cart, buy now, a
 * purchase-intent form for exhibitors, login gating, chat, and buttons that depend on stock, shelf
 * state and a sale activity. Each test fills the DETAIL template with an optional activity block,
 * partner id, stock and shelf state, opens the page for "g1" and waits for the name to render.
 * chooseSpec confirms the spec dialog that cart, buy and size actions open. Requests are checked
 * through Backend.last and started pages through Ui.started.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.bean.GoodsCommitModel;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.HnPrivateChatActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class GoodsDetailActivityTest {
    /**
     * Four placeholders in order: an optional activity block, which must be empty or end with a
     * comma; partner_id; goods_stock; and goods_state. The single sku "黑色_S" (k1, stock 4) and the
     * dialogue owner "u9" / "c9" are fixed.
     */
    static final String DETAIL = "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_fabulous\":0,\"share\":\"s\",%s"
            + "\"store\":{\"partner_id\":\"%s\",\"store_id\":\"7\",\"shop_icon\":\"i.png\",\"store_name\":\"好店\",\"fabulous\":\"3\",\"goods_sales\":\"9\"},"
            + "\"goods\":{\"goods_id\":\"g1\",\"goods_name\":\"茶杯\",\"goods_video\":\"\",\"goods_store_price\":\"8\",\"goods_imgs\":[\"a.png\"],"
            + "\"view_num\":\"11\",\"goods_stock\":\"%s\",\"goods_state\":\"%s\",\"goods_price\":\"10\",\"goods_max_price\":\"20.5\",\"shop_fee\":\"0\","
            + "\"supplier_id\":\"0\",\"goods_detail\":[],\"goods_fabulous\":\"5\",\"goods_promise\":[\"七天退换\"],\"goods_img\":\"a.png\",\"store_id\":\"7\"},"
            + "\"dialogue\":{\"status\":\"1\",\"store_uid\":\"u9\",\"name\":\"店主\",\"charId\":\"c9\"},\"comment\":[],"
            + "\"sku\":[{\"spec_text\":\"黑色_S\",\"price\":\"10\",\"goods_stock\":\"4\",\"sku_id\":\"k1\"}]}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // The addCart answer's cart_id "c1" is what buy-now later submits.
        Backend.put("/v3/shop/cart/addCart", "{\"c\":0,\"m\":\"ok\",\"d\":{\"cart_id\":\"c1\"}}");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    static GoodsDetailActivity open(String activity, String partner, String stock, String state) throws Exception {
        Backend.put("/v3/shop/goods/goodsDetails", String.format(DETAIL, activity, partner, stock, state));
        GoodsDetailActivity a = Steps.start(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "g1"));
        Backend.await(() -> "茶杯".equals(Steps.text(a, R.id.mTvGoodsName)));
        return a;
    }

    /**
     * Defaults: no activity, partner "0" (not an exhibitor), stock 4 and state 1 (on shelf).
     */
    static GoodsDetailActivity open() throws Exception {
        return open("", "0", "4", "1");
    }

    /**
     * The first idle attaches the spec dialog, so the fragment lookup can find it; the second lets
     * the action started by its confirm button run.
     */
    static void chooseSpec(GoodsDetailActivity a) {
        Steps.idle();
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("GoodsSelDialog");
        assertNotNull(d);
        d.getDialog().findViewById(R.id.shop_tv_sure).performClick();
        Steps.idle();
    }

    // View a goods item and like it
    @Test
    public void showsGoodsAndLikes() throws Exception {
        GoodsDetailActivity a = open();
        // The price range is formatted to two decimals from goods_price 10 and goods_max_price
        // 20.5; shop_fee "0" reads as free shipping, and an empty comment list shows 暂无评论.
        assertEquals("10.00~20.50", Steps.text(a, R.id.mTvPrice));
        assertEquals("包邮", Steps.text(a, R.id.mTvGoodsFreight));
        assertEquals("暂无评论", Steps.text(a, R.id.mTvCommentState));
        assertEquals("好店", Steps.text(a, R.id.tv_shop_name));
        Backend.put("/v3/shop/Fabulous/goodsFabulous", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_fabulous\":\"1\"}}");
        // A successful like raises the shown count from goods_fabulous 5 to 6.
        a.findViewById(R.id.iv_goods_detail_thumb).performClick();
        Backend.await(() -> "6".equals(Steps.text(a, R.id.tv_goods_detail_thumb_count)));
        assertEquals("g1", Backend.last("/v3/shop/Fabulous/goodsFabulous").params.get("goods_id"));
    }

    // Add goods to the cart, then open the cart
    @Test
    public void addsToCartAndOpensCart() throws Exception {
        GoodsDetailActivity a = open();
        a.findViewById(R.id.mTvShopCar).performClick();
        chooseSpec(a);
        Backend.await(() -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The spec text "黑色_S" is sent as "黑色,S", and the size label appends the quantity as
        // ",1件".
        assertEquals("normal", Backend.last("/v3/shop/cart/addCart").params.get("type"));
        assertEquals("k1", Backend.last("/v3/shop/cart/addCart").params.get("sku_id"));
        assertEquals("黑色,S", Backend.last("/v3/shop/cart/addCart").params.get("spec"));
        assertEquals("黑色,S,1件", Steps.text(a, R.id.tv_select_goods_size));
        a.findViewById(R.id.goods_ll_car).performClick();
        assertNotNull(Ui.started(UserGoodsCarActivity.class));
    }

    // Buy now adds a fast cart line, submits it and opens the confirm-order page
    @Test
    public void buyNowOpensConfirmOrder() throws Exception {
        // Buy now sends a "fast" cart add, submits the returned cart id c1, and opens the confirm
        // page with the parsed answer as a serialized extra.
        Backend.put("/v3/shop/order/submitCart", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_price\":\"10\",\"cartList\":\"c1\",\"order_details\":[]}}");
        GoodsDetailActivity a = open();
        a.findViewById(R.id.mTvBug).performClick();
        chooseSpec(a);
        // A one-slot array lets the await lambda store the intent it found, since a captured local
        // must be effectively final.
        Intent[] commit = new Intent[1];
        Backend.await(() -> (commit[0] = Ui.started(UserGoodsCommitActivity.class)) != null);
        assertEquals("fast", Backend.last("/v3/shop/cart/addCart").params.get("type"));
        assertEquals("c1", Backend.last("/v3/shop/order/submitCart").params.get("cartList"));
        assertEquals("c1", ((GoodsCommitModel) commit[0].getSerializableExtra("bean")).getD().getCartList());
    }

    // Send a purchase-intent request to an exhibitor
    @Test
    public void sendsPurchaseIntent() throws Exception {
        Backend.put("/v3/intentorder/Intentorder/create", "{\"c\":0,\"m\":\"ok\",\"d\":{}}");
        // Partner "p1" marks the store as an exhibitor, which enables the intent form; choosing a
        // spec first fills its goods and spec fields.
        GoodsDetailActivity a = open("", "p1", "4", "1");
        a.findViewById(R.id.mLLGoodsSize).performClick();
        chooseSpec(a);
        a.findViewById(R.id.yixiang).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.yi_xiang_sq).getVisibility());
        assertEquals("茶杯", Steps.text(a, R.id.text_view22));
        assertEquals("黑色,S", Steps.text(a, R.id.text_view33));
        ((TextView) a.findViewById(R.id.text_view55)).setText("9");
        ((TextView) a.findViewById(R.id.text_view66)).setText("张三");
        ((TextView) a.findViewById(R.id.text_view77)).setText("1380000");
        // "1380000" has only seven digits, so it is rejected; the 11-digit number below is
        // accepted.
        a.findViewById(R.id.que_ren).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.text_view77)).setText("13800000000");
        a.findViewById(R.id.que_ren).performClick();
        Backend.await(() -> "提交成功，(将以短信通知展商)".equals(ShadowToast.getTextOfLatestToast()));
        // Success hides the form and sends partnerid "p1" with goods_number "1".
        assertEquals(View.GONE, a.findViewById(R.id.yi_xiang_sq).getVisibility());
        assertEquals("p1", Backend.last("/v3/intentorder/Intentorder/create").params.get("partnerid"));
        assertEquals("1", Backend.last("/v3/intentorder/Intentorder/create").params.get("goods_number"));
    }

    // Stores outside the fair get no intent form
    @Test
    public void intentNeedsAnExhibitor() throws Exception {
        // With partner "0", the intent tap only toasts and never opens the spec dialog.
        GoodsDetailActivity a = open();
        a.findViewById(R.id.yixiang).performClick();
        assertEquals("商家暂未参展会", ShadowToast.getTextOfLatestToast());
        assertNull(a.getFragmentManager().findFragmentByTag("GoodsSelDialog"));
    }

    // Logged-out taps go to login, which then resumes the chosen action (the page reloads for chat)
    @Test
    public void loginGateResumesAddToCart() throws Exception {
        // An empty token counts as logged out: the like tap starts login with type "goodsThumb",
        // and the cart flow starts login with "addCars" instead of adding.
        HnPrefUtils.setString("TOKEN", "");
        GoodsDetailActivity a = open();
        a.findViewById(R.id.iv_goods_detail_thumb).performClick();
        assertEquals("goodsThumb", Ui.started(HnLoginActivity.class).getStringExtra("type"));
        a.findViewById(R.id.mTvShopCar).performClick();
        chooseSpec(a);
        assertNull(Backend.last("/v3/shop/cart/addCart"));
        HnLoginActivity login = Ui.follow(HnLoginActivity.class);
        assertEquals("addCars", login.getIntent().getStringExtra("type"));
        Backend.put("/v3/account/login/codeLogin", "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_id\":\"u1\",\"access_token\":\"t9\"}}");
        ((TextView) login.findViewById(R.id.mEtPhone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.mEtCode)).setText("1234");
        login.findViewById(R.id.mTvLogin).performClick();
        // After code login, the pending add-to-cart resumes on its own with the new token "t9".
        Backend.await(() -> Backend.last("/v3/shop/cart/addCart") != null);
        assertEquals("normal", Backend.last("/v3/shop/cart/addCart").params.get("type"));
        assertEquals("t9", Backend.last("/v3/shop/cart/addCart").params.get("access_token"));

        // chat while signed out: signing in reloads the page, which lays out again, and opens the chat
        HnPrefUtils.setString("TOKEN", "");
        // Chat while logged out also routes through login.
        a.findViewById(R.id.mTvConnection).performClick();
        login = Ui.follow(HnLoginActivity.class);
        // The reload after login is made visible by changing the name to 茶壶.
        Backend.put("/v3/shop/goods/goodsDetails", String.format(DETAIL, "", "0", "4", "1").replace("茶杯", "茶壶"));
        ((TextView) login.findViewById(R.id.mEtPhone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.mEtCode)).setText("1234");
        Steps.tap(login.findViewById(R.id.mTvLogin));
        Backend.await(() -> "茶壶".equals(Steps.text(a, R.id.mTvGoodsName)));
        // The chat start is checked only after a full measure and layout at 1080x1920 has been
        // forced on the reloaded page.
        View page = a.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals("u9", Ui.started(HnPrivateChatActivity.class).getStringExtra("uid"));
    }

    // Buttons follow stock, shelf state and the activity window
    @Test
    public void buyButtonsFollowStockAndActivity() throws Exception {
        // Stock 0 shows 已售罄 with buy disabled, and shelf state 0 disables both cart and buy.
        GoodsDetailActivity soldOut = open("", "0", "0", "1");
        assertEquals("已售罄", Steps.text(soldOut, R.id.mTvBug));
        assertFalse(soldOut.findViewById(R.id.mTvBug).isEnabled());
        GoodsDetailActivity offShelf = open("", "0", "4", "0");
        assertFalse(offShelf.findViewById(R.id.mTvShopCar).isEnabled());
        assertFalse(offShelf.findViewById(R.id.mTvBug).isEnabled());
        // Activity type 2 is not yet started: buy shows 未开抢 and is disabled, a countdown label
        // appears, the discount price reads ￥18.00, and the stock shows the activity's num of 5.
        GoodsDetailActivity upcoming = open("\"activity\":{\"num\":\"5\",\"type\":2,\"is_discount\":\"1\",\"goods_price\":\"6\",\"price\":\"10\",\"time\":3600},", "0", "4", "1");
        assertEquals("未开抢", Steps.text(upcoming, R.id.mTvBug));
        assertEquals("距开始仅剩", Steps.text(upcoming, R.id.tv_discount_goods_type));
        assertEquals("￥18.00", Steps.text(upcoming, R.id.tv_discount_after_price));
        assertEquals("5", Steps.text(upcoming, R.id.mTvGoodsStore));
        assertFalse(upcoming.findViewById(R.id.mTvBug).isEnabled());
        // Type 1 with is_discount "0" is running: the activity price 6 shows as "6.00" beside the
        // original ￥10.00, and buy stays enabled.
        GoodsDetailActivity running = open("\"activity\":{\"num\":\"5\",\"type\":1,\"is_discount\":\"0\",\"goods_price\":\"6\",\"price\":\"10\",\"time\":60},", "0", "4", "1");
        assertEquals("6.00", Steps.text(running, R.id.tv_normal_discount_money));
        assertEquals("￥10.00", Steps.text(running, R.id.tv_normal_money));
        assertTrue(running.findViewById(R.id.mTvBug).isEnabled());
    }

    // Chat opens with the store owner, never with oneself
    @Test
    public void chatsWithTheSellerOnly() throws Exception {
        GoodsDetailActivity a = open();
        // A UID equal to the store owner "u9" blocks chat with a toast; any other UID opens chat
        // with the owner's uid and charId.
        HnPrefUtils.setString("UID", "u9");
        a.findViewById(R.id.mTvConnection).performClick();
        assertEquals("无法与自己聊天", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started(HnPrivateChatActivity.class));
        HnPrefUtils.setString("UID", "u1");
        a.findViewById(R.id.mTvConnection).performClick();
        Intent chat = Ui.started(HnPrivateChatActivity.class);
        assertEquals("u9", chat.getStringExtra("uid"));
        assertEquals("c9", chat.getStringExtra("charId"));
    }

    // An error answer is shown; code 10082 (goods gone) closes the page
    @Test
    public void goneGoodsClosesThePage() throws Exception {
        // Code 10082 both toasts the message and finishes the page.
        Backend.put("/v3/shop/goods/goodsDetails", "{\"c\":10082,\"m\":\"商品已下架\"}");
        GoodsDetailActivity a = Steps.start(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "g1"));
        Backend.await(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        Backend.await(a::isFinishing);
    }

    // When the goods fail to load, tapping 加入购物车 does nothing (no crash, no cart request)
    @Test
    public void addToCartDoesNothingWhenGoodsFailToLoad() throws Exception {
        // A different error code with a null body toasts but keeps the page open; settle runs
        // pending work, so a late cart request would show up before assertNull.
        Backend.put("/v3/shop/goods/goodsDetails", "{\"c\":1,\"m\":\"商品已下架\",\"d\":null}");
        GoodsDetailActivity a = Steps.start(GoodsDetailActivity.class, new Intent().putExtra("goods_id", "g1"));
        Backend.await(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.mTvShopCar).performClick();
        Steps.settle();
        assertNull(Backend.last("/v3/shop/cart/addCart"));
    }
}
