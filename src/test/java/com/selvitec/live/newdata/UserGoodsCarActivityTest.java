/*
 * Checks the shopping cart screen against a fixed cart with two groups: one store with two lines,
 * and one group with an empty store id holding a single line. The first test ticks lines, follows
 * the total and the checkout count, and submits the ticked cart ids. The second switches to edit
 * mode, raises a quantity through updateCart and deletes the ticked line through delFailure, after
 * which the cart is loaded again. Every test starts with a token set and the cartList answer
 * stubbed.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.bean.GoodsCommitModel;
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
public class UserGoodsCarActivityTest {
    /**
     * Line c2 has a discount price of 8 against a price of 30, so it counts 8 toward the total;
     * line c1 has no discount and counts 10 × 2 = 20.
     */
    static final String CART = "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"storeId\":\"7\",\"storeName\":\"好店\",\"icon\":\"i.png\",\"list\":["
            + "{\"cart_id\":\"c1\",\"sku_id\":\"k1\",\"goods_id\":\"g1\",\"goods_name\":\"茶杯\",\"price\":10,\"discount_price\":0,\"num\":2,\"act_catid\":\"0\"},"
            + "{\"cart_id\":\"c2\",\"sku_id\":\"k2\",\"goods_id\":\"g2\",\"goods_name\":\"茶壶\",\"price\":30,\"discount_price\":8,\"num\":1,\"act_catid\":\"1\"}]},"
            + "{\"storeId\":\"\",\"list\":[{\"cart_id\":\"c9\",\"goods_name\":\"下架品\",\"price\":5,\"num\":1}]}]}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/shop/cart/cartList", CART);
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /**
     * Finds a goods line inside a store row: each row of the outer list holds its own inner list,
     * and the layout manager returns null for a position that is not laid out.
     */
    static View goods(RecyclerView rv, int store, int line) {
        RecyclerView lines = ShopOrderActivityTest.row(rv, store).findViewById(R.id.mRecycler);
        return lines.getLayoutManager().findViewByPosition(line);
    }

    // The cart totals the ticked lines (discount price first) and checks them out
    @Test
    public void totalsTickedLinesAndChecksOut() throws Exception {
        Backend.put("/v3/shop/order/submitCart", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_price\":\"28\",\"cartList\":\"c1,c2\",\"order_details\":[]}}");
        UserGoodsCarActivity a = Steps.start(UserGoodsCarActivity.class);
        RecyclerView rv = ShopOrderActivityTest.rows(a, 2);
        assertEquals("购物车 (3)", Steps.text(a, R.id.tv_car_title));
        // The line in the group with an empty store id hides its tick box, so it cannot be
        // selected.
        assertEquals(View.INVISIBLE, goods(rv, 1, 0).findViewById(R.id.mBoxStore).getVisibility());
        goods(rv, 0, 1).findViewById(R.id.mBoxStore).performClick();
        assertEquals("￥8.00", Steps.text(a, R.id.mTvAllMoney));
        assertEquals("结算（1）", Steps.text(a, R.id.mTvBug));
        // Ticking the store box also selects c1, giving 8 + 20 = 28 and two ticked lines; with
        // every tickable line selected, the select-all box turns on.
        ShopOrderActivityTest.row(rv, 0).findViewById(R.id.mBoxStore).performClick();
        assertEquals("￥28.00", Steps.text(a, R.id.mTvAllMoney));
        assertEquals("结算（2）", Steps.text(a, R.id.mTvBug));
        assertTrue(((android.widget.CheckBox) a.findViewById(R.id.mBoxAll)).isChecked());
        a.findViewById(R.id.mTvBug).performClick();
        Intent[] commit = new Intent[1];
        Backend.await(() -> (commit[0] = Ui.started(UserGoodsCommitActivity.class)) != null);
        String sent = Backend.last("/v3/shop/order/submitCart").params.get("cartList");
        // Either order of ids is accepted for the submitted cart list.
        assertTrue(sent, sent.equals("c1,c2") || sent.equals("c2,c1"));
        assertEquals("28", ((GoodsCommitModel) commit[0].getSerializableExtra("bean")).getD().getOrder_price());
    }

    // In edit mode the cart changes quantities and deletes ticked lines
    @Test
    public void editsQuantityAndDeletes() throws Exception {
        Backend.put("/v3/shop/cart/updateCart", "{\"c\":0,\"m\":\"ok\"}");
        Backend.put("/v3/shop/cart/delFailure", "{\"c\":0,\"m\":\"ok\"}");
        UserGoodsCarActivity a = Steps.start(UserGoodsCarActivity.class);
        RecyclerView rv = ShopOrderActivityTest.rows(a, 2);
        goods(rv, 0, 0).findViewById(R.id.mBoxStore).performClick();
        assertEquals("￥20.00", Steps.text(a, R.id.mTvAllMoney));
        a.findViewById(R.id.tv_sub_title).performClick();
        assertEquals("完成", Steps.text(a, R.id.tv_sub_title));
        assertEquals("删除（1）", Steps.text(a, R.id.mTvBug));
        // The list is looked up again after the switch to edit mode rather than reusing the
        // earlier reference.
        rv = ShopOrderActivityTest.rows(a, 2);
        goods(rv, 0, 0).findViewById(R.id.mIvAdd).performClick();
        // One tap on add raises c1 from 2 to 3, so the ticked total becomes 10 × 3 = 30 once
        // updateCart answers.
        Backend.await(() -> "￥30.00".equals(Steps.text(a, R.id.mTvAllMoney)));
        assertEquals("3", Backend.last("/v3/shop/cart/updateCart").params.get("num"));
        assertEquals("c1", Backend.last("/v3/shop/cart/updateCart").params.get("cart_id"));
        int loads = ShopOrderActivityTest.count("/v3/shop/cart/cartList");
        a.findViewById(R.id.mTvBug).performClick();
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && ShopOrderActivityTest.count("/v3/shop/cart/cartList") > loads);
        assertEquals("c1", Backend.last("/v3/shop/cart/delFailure").params.get("cartList"));
    }
}
