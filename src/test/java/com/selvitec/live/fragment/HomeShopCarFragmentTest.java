/*
 * Robolectric tests for the cart tab of HnMainActivity: ticking, totals, checkout, quantity edits
 * and deletes. open() registers a cart answer and starts the main activity. It then taps
 * ib_teamwork to show HomeShopCarFragment, waits for the cart and invite-record requests and a
 * filled title, and clears the recorded starts on the application. The cart view is kept in root.
 * text() reads its labels, while item() and tick() reach a goods row inside a store row, since
 * each store row nests its own list under the same mRecycler id. The canned cart answer stays the
 * same after deletes, so reloads bring the deleted goods back.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(HostRunner.class)
public class HomeShopCarFragmentTest {
    /**
     * Store s1 holds c1 (price 10, num 3, no discount) and c2 (price 20, discount_price 12.5,
     * act_catid 1, num 1). A second group with an empty storeId holds c3 at price 5. Every total
     * below follows from these: c1 gives 30.00, and c2 counts its discount price, 12.50.
     */
    private static final String CART = "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"storeId\":\"s1\",\"storeName\":\"一号店\",\"list\":["
            + "{\"cart_id\":\"c1\",\"sku_id\":\"k1\",\"goods_id\":\"g1\",\"goods_name\":\"茶\",\"act_catid\":\"0\",\"price\":10,\"discount_price\":0,\"num\":3},"
            + "{\"cart_id\":\"c2\",\"sku_id\":\"k2\",\"goods_id\":\"g2\",\"goods_name\":\"酒\",\"act_catid\":\"1\",\"price\":20,\"discount_price\":12.5,\"num\":1}]},"
            + "{\"storeId\":\"\",\"list\":[{\"cart_id\":\"c3\",\"sku_id\":\"k3\",\"goods_name\":\"失效\",\"act_catid\":\"0\",\"price\":5,\"discount_price\":0,\"num\":1}]}]}}";
    private HnMainActivity main;
    /**
     * The cart fragment's view, set by open() and read by text() and item().
     */
    private View root;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    private void open(String cart) throws Exception {
        Backend.put("/v3/shop/cart/cartList", cart);
        main = Steps.start(HnMainActivity.class, null);
        main.findViewById(R.id.ib_teamwork).performClick();
        root = Steps.fragment(main, HomeShopCarFragment.class).getView();
        // Waits for both requests. The cart tab sends op_type 3.
        Backend.await(() -> Backend.last("/v3/shop/cart/cartList") != null && Backend.last("/v3/user/invite/userGetInviteRecord") != null);
        Backend.await(() -> text(R.id.toolbar_title).startsWith("购物车 ("));
        assertEquals("3", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("op_type"));
        // Cleared on the application rather than the activity, since the checks below read starts
        // through Steps.appStarted.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes row store from the outer list, then goods row pos from the inner list nested in it,
     * both found by mRecycler.
     */
    private View item(int store, int pos) {
        RecyclerView stores = root.findViewById(R.id.mRecycler);
        return Steps.row(Steps.row(stores, store).findViewById(R.id.mRecycler), pos);
    }

    private void tick(int store, int pos) {
        item(store, pos).findViewById(R.id.mBoxStore).performClick();
    }

    @Test // Manage the cart and check out
    public void tickAndCheckOut() throws Exception {
        open(CART);
        // The title counts goods across both groups: 3 here.
        assertEquals("购物车 (3)", text(R.id.toolbar_title));
        tick(0, 0);
        // Ticking c1 gives 10 × 3 = 30.00 and one item to check out.
        assertEquals("￥30.00", text(R.id.mTvAllMoney));
        assertEquals("结算（1）", text(R.id.mTvBug));
        tick(0, 1);
        // Adding c2 counts its discount price: 30.00 + 12.50 = 42.50.
        assertEquals("￥42.50", text(R.id.mTvAllMoney));
        // Ticking both goods of store 0 ticks that store's box. Select-all stays off while c3 in
        // the other group is unticked.
        assertTrue(((CheckBox) Steps.row(root.findViewById(R.id.mRecycler), 0).findViewById(R.id.mBoxStore)).isChecked());
        assertFalse(((CheckBox) root.findViewById(R.id.mBoxAll)).isChecked());
        Backend.put("/v3/shop/order/submitCart", "{\"c\":0,\"m\":\"ok\",\"d\":{}}");
        root.findViewById(R.id.mTvBug).performClick();
        Intent[] commit = new Intent[1];
        Backend.await(() -> (commit[0] = Steps.appStarted()) != null);
        assertEquals("com.selvitec.live.newdata.UserGoodsCommitActivity", commit[0].getComponent().getClassName());
        assertTrue(commit[0].hasExtra("bean"));
        // submitCart sends the ticked cart ids joined by commas. They are compared as a set, so
        // their order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("c1", "c2")),
                new HashSet<>(Arrays.asList(Backend.last("/v3/shop/order/submitCart").params.get("cartList").split(","))));
        // c2 has act_catid 1, so its goods intent carries isDiscount true.
        item(0, 1).performClick();
        Intent goods = Steps.appStarted();
        assertEquals("g2", goods.getStringExtra("goods_id"));
        assertTrue(goods.getBooleanExtra("isDiscount", false));
    }

    @Test // Select all counts discount prices; unticking one clears select-all
    public void selectAll() throws Exception {
        open(CART);
        root.findViewById(R.id.mBoxAll).performClick();
        // Select all: 30.00 + 12.50 + 5.00 = 47.50 for 3 goods.
        assertEquals("￥47.50", text(R.id.mTvAllMoney));
        assertEquals("结算（3）", text(R.id.mTvBug));
        tick(0, 0);
        assertFalse(((CheckBox) root.findViewById(R.id.mBoxAll)).isChecked());
        // Unticking c1 removes 30.00, leaving 17.50 for 2 goods.
        assertEquals("￥17.50", text(R.id.mTvAllMoney));
        assertEquals("结算（2）", text(R.id.mTvBug));
    }

    @Test // Edit mode changes quantities and deletes the ticked goods
    public void editQuantityAndDelete() throws Exception {
        open(CART);
        tick(0, 0);
        // The subtitle toggles edit mode. In edit mode the bottom button deletes the ticked goods
        // instead of checking out.
        root.findViewById(R.id.toolbar_subtitle).performClick();
        assertEquals("完成", text(R.id.toolbar_subtitle));
        assertEquals("删除（1）", text(R.id.mTvBug));
        Backend.put("/v3/shop/cart/updateCart", "{\"c\":0,\"m\":\"ok\",\"d\":null}");
        // Plus on c1 sends updateCart with num 4 for sku k1. Once that succeeds, the shown
        // quantity is 4 and the ticked total is 10 × 4 = 40.00.
        item(0, 0).findViewById(R.id.mIvAdd).performClick();
        Backend.await(() -> "￥40.00".equals(text(R.id.mTvAllMoney)));
        assertEquals("4", ((TextView) item(0, 0).findViewById(R.id.mTvNum2)).getText().toString());
        assertEquals("4", Backend.last("/v3/shop/cart/updateCart").params.get("num"));
        assertEquals("k1", Backend.last("/v3/shop/cart/updateCart").params.get("sku_id"));
        // A failing update toasts its message and leaves c2's quantity at 1.
        Backend.put("/v3/shop/cart/updateCart", "{\"c\":1,\"m\":\"库存不足\",\"d\":null}");
        item(0, 1).findViewById(R.id.mIvAdd).performClick();
        Backend.await(() -> ShadowToast.showedToast("库存不足"));
        assertEquals("1", ((TextView) item(0, 1).findViewById(R.id.mTvNum2)).getText().toString());

        Backend.put("/v3/shop/cart/delFailure", "{\"c\":0,\"m\":\"ok\",\"d\":null}");
        // Delete sends the ticked ids to delFailure. On success the cart is fetched a second time
        // and edit mode ends.
        root.findViewById(R.id.mTvBug).performClick();
        Backend.await(() -> ShadowToast.showedToast("删除成功"));
        assertEquals("c1", Backend.last("/v3/shop/cart/delFailure").params.get("cartList"));
        Backend.await(() -> StubServer.requests().stream().filter(r -> r.path.endsWith("cartList")).count() == 2);
        Backend.await(() -> "编辑".equals(text(R.id.toolbar_subtitle)));

        // A long press on c3 in the second group opens a confirm dialog, and its right button
        // deletes c3 alone.
        item(1, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        Backend.await(() -> "c3".equals(Backend.last("/v3/shop/cart/delFailure").params.get("cartList")));
    }

    @Test // After a delete the cart leaves edit mode, so the button checks out the next ticked goods
    public void checkoutAfterDeleteOrders() throws Exception {
        // Because the cartList answer does not change, the reload after the delete puts c1 back at
        // row 0, and row 1 is still c2.
        open(CART);
        tick(0, 0);
        root.findViewById(R.id.toolbar_subtitle).performClick();
        Backend.put("/v3/shop/cart/delFailure", "{\"c\":0,\"m\":\"ok\",\"d\":null}");
        root.findViewById(R.id.mTvBug).performClick();
        Backend.await(() -> StubServer.requests().stream().filter(r -> r.path.endsWith("cartList")).count() == 2);
        Backend.await(() -> "编辑".equals(text(R.id.toolbar_subtitle)));
        tick(0, 1);
        // Out of edit mode the button counts goods to check out again, so submitCart gets only c2.
        assertEquals("结算（1）", text(R.id.mTvBug));
        Backend.put("/v3/shop/order/submitCart", "{\"c\":0,\"m\":\"ok\",\"d\":{}}");
        root.findViewById(R.id.mTvBug).performClick();
        Backend.await(() -> Backend.last("/v3/shop/order/submitCart") != null);
        assertEquals("c2", Backend.last("/v3/shop/order/submitCart").params.get("cartList"));
        assertEquals("c1", Backend.last("/v3/shop/cart/delFailure").params.get("cartList"));
    }

    @Test // An empty cart leads back to the home tab; an error answer empties it too
    public void emptyCart() throws Exception {
        // An empty item list, as opposed to the error answer in cartError.
        open("{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[]}}");
        assertEquals("购物车 (0)", text(R.id.toolbar_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_goods_car).getVisibility());
        // With no goods, the edit control is hidden. The empty view's tv_look_goods switches to
        // the home tab.
        assertEquals(View.GONE, root.findViewById(R.id.toolbar_subtitle).getVisibility());
        root.findViewById(R.id.tv_look_goods).performClick();
        Steps.fragment(main, HomeFragment9.class);
        assertTrue(Steps.fragment(main, HomeFragment9.class).isVisible());
        assertFalse(Steps.fragment(main, HomeShopCarFragment.class).isVisible());
    }

    @Test // An error answer shows its message and the empty cart
    public void cartError() throws Exception {
        // An error answer toasts its message and leaves the cart at 0 goods with the empty view.
        open("{\"c\":10001,\"m\":\"请重新登录\",\"d\":null}");
        Backend.await(() -> ShadowToast.showedToast("请重新登录"));
        assertEquals("购物车 (0)", text(R.id.toolbar_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_goods_car).getVisibility());
    }
}
