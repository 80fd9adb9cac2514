/*
 * Covers the buyer's order list: reaching it from the main screen's Me tab, the tab and search
 * filters, the label, buttons and detail screen that each mix of order, pay and shipping status
 * leads to, and the row actions for paying, cancelling, confirming receipt, evaluating and
 * re-buying. order() and list() build the stubbed orderlist JSON, and rows() waits for the adapter
 * count. row() forces a layout so view holders exist, while shown() and openLine() turn a row into
 * comparable text and into the screen class it launches. count() tallies recorded requests so a
 * test can tell that the list reloaded.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.bean.GoodsCommitModel;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class ShopOrderActivityTest {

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
     * Builds one order whose arguments are order_status, pay_status, shipping_status and
     * store_status; every order totals "90" and has one goods line at price "30" and quantity "1".
     * A store_status of "0" is the frozen-store case in rowActions.
     */
    static String order(String id, String os, String ps, String ss, String store) {
        return "{\"order_id\":\"" + id + "\",\"order_status\":\"" + os + "\",\"pay_status\":\"" + ps + "\",\"shipping_status\":\"" + ss
                + "\",\"name\":\"好店\",\"shop_icon\":\"i.png\",\"order_amount\":\"90\",\"store_id\":\"7\",\"supplier_id\":\"0\",\"store_status\":\"" + store
                + "\",\"details\":[{\"order_id\":\"" + id + "\",\"goods_name\":\"茶杯\",\"goods_price\":\"30\",\"goods_number\":\"1\",\"refund_number\":\"0\",\"status\":\"0\"}]}";
    }

    /**
     * Wraps the orders in a success envelope; with no arguments, items is an empty array.
     */
    static String list(String... orders) {
        return "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[" + String.join(",", orders) + "]}}";
    }

    /** The Me tab of the main screen, where the order card, refunds and coupons start. */
    static View meTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        HnMainActivity main = Steps.start(HnMainActivity.class);
        // Switches to the Me tab and lets it settle; the decor view is returned so callers can
        // look up the order card anywhere in the window.
        main.findViewById(R.id.ib_mine).performClick();
        Steps.idle();
        return main.getWindow().getDecorView();
    }

    static RecyclerView rows(android.app.Activity a, int count) throws Exception {
        RecyclerView rv = a.findViewById(R.id.mRecycler);
        // The wait ends only when the count matches exactly, so a list with a different size keeps
        // waiting.
        Backend.await(() -> rv.getAdapter().getItemCount() == count);
        return rv;
    }

    static View row(RecyclerView rv, int i) {
        Steps.idle();
        // An exact 1080 by 30000 layout gives every row room to be bound, so
        // findViewHolderForAdapterPosition finds a holder even for the eighth order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String shown(View row) {
        StringBuilder s = new StringBuilder();
        // The buttons are checked in this fixed order, and the names of the visible ones are
        // appended, for example "待付款: mTvCancel mTvPay"; trim drops the trailing space and, when
        // no button shows, leaves "待发货:".
        for (int id : new int[]{R.id.mTvCancel, R.id.mTvPay, R.id.mTvQuery, R.id.mTvSure, R.id.mTvEva, R.id.mTvDelete, R.id.mTvNewOrder, R.id.mTvToSend}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                s.append(row.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        return (((TextView) row.findViewById(R.id.tv_shop_order_status)).getText() + ": " + s).trim();
    }

    static Class<?> openLine(View row) throws ClassNotFoundException {
        RecyclerView goods = row.findViewById(R.id.mGoodsRecycler);
        // Clicks the first goods line and reads the most recently started intent; if nothing
        // started, the result is null.
        goods.getChildAt(0).performClick();
        Intent started = Ui.started();
        return started == null ? null : Class.forName(started.getComponent().getClassName());
    }

    // My orders by state, reached from the Me tab's order card, with tabs and the order search
    @Test
    public void listsOrdersByStateAndSearches() throws Exception {
        Backend.put("/v3/shop/buyorder/orderlist", list(order("o1", "0", "0", "0", "1")));
        // The pay card on the Me tab opens the order list.
        meTab().findViewById(R.id.mRlPay).performClick();
        ShopOrderActivity a = Ui.follow(ShopOrderActivity.class);
        RecyclerView rv = rows(a, 1);
        // Entering through that card requests type "1" and order_type "1".
        assertEquals("1", Backend.last("/v3/shop/buyorder/orderlist").params.get("type"));
        assertEquals("1", Backend.last("/v3/shop/buyorder/orderlist").params.get("order_type"));
        // The order total shows as "¥90", while the line price has two decimals and a full-width
        // sign: "茶杯 ￥30.00 x1".
        assertEquals("¥90", ((TextView) row(rv, 0).findViewById(R.id.mTvStateMsg)).getText().toString());
        View line = ((RecyclerView) row(rv, 0).findViewById(R.id.mGoodsRecycler)).getChildAt(0);
        assertEquals("茶杯 ￥30.00 x1", Steps.text(line, R.id.tv_shop_order_goods_name) + " " + Steps.text(line, R.id.tv_shop_order_price)
                + " " + Steps.text(line, R.id.tv_shop_order_goods_count));
        assertEquals("好店", ((TextView) row(rv, 0).findViewById(R.id.tv_shop_name)).getText().toString());
        ((TabLayout) a.findViewById(R.id.tab_order)).getTabAt(3).select();
        // Selecting the fourth tab, index 3, reloads the list with type "3".
        Backend.await(() -> "3".equals(Backend.last("/v3/shop/buyorder/orderlist").params.get("type")));
        a.findViewById(R.id.hn_base_subtitle).performClick();
        SearchUserOrderActivity search = Ui.follow(SearchUserOrderActivity.class);
        EditText ed = search.findViewById(R.id.mEdSearch);
        // The field gets focus before the IME key is sent, so the key event reaches the search
        // field.
        shadowOf(search).setCurrentFocus(ed);
        ed.setText("茶杯");
        Steps.pressImeKey(ed);
        RecyclerView found = rows(search, 1);
        assertEquals("茶杯", Backend.last("/v3/shop/buyorder/orderlist").params.get("sKey"));
        // Search sends the keyword as sKey, with type "0".
        assertEquals("0", Backend.last("/v3/shop/buyorder/orderlist").params.get("type"));
        // o1, with all three statuses "0", opens the payment-pending detail screen.
        assertEquals(UserOrderPayActivity.class, openLine(row(found, 0)));
    }

    // The order state decides the row's label, its buttons and the detail screen a goods line opens
    @Test
    public void stateDecidesLabelButtonsAndDetailScreen() throws Exception {
        // Eight orders with distinct (order, pay, shipping) trios, e.g. o2 (0,2,0) is paid but not
        // shipped and o4 (1,2,1) is completed but not yet evaluated.
        Backend.put("/v3/shop/buyorder/orderlist", list(order("o1", "0", "0", "0", "1"), order("o2", "0", "2", "0", "1"),
                order("o3", "0", "2", "1", "1"), order("o4", "1", "2", "1", "1"), order("o5", "5", "2", "1", "1"),
                order("o6", "2", "0", "0", "1"), order("o7", "3", "0", "0", "1"), order("o8", "9", "2", "1", "1")));
        RecyclerView rv = rows(Steps.start(ShopOrderActivity.class), 8);
        // Indexed like the orders above; for example, o8 with order_status "9" is invalid and
        // offers query, delete and re-buy.
        String[] expect = {"待付款: mTvCancel mTvPay", "待发货:", "待收货: mTvQuery mTvSure", "待评价: mTvQuery mTvEva", "已评价:",
                "已完成: mTvDelete", "已消费/平台取消: mTvDelete", "无效订单: mTvQuery mTvDelete mTvNewOrder"};
        Class<?>[] screen = {UserOrderPayActivity.class, UserOrderSendActivity.class, UserOrderReceiveActivity.class, UserOrderFinishActivity.class,
                UserOrderFinishActivity.class, UserOrderPayActivity.class, UserOrderPayActivity.class, UserOrderFinishActivity.class};
        for (int i = 0; i < 8; i++) {
            assertEquals(expect[i], shown(row(rv, i)));
            // The message "o" plus i+1 names the order whose detail screen did not match.
            assertEquals("o" + (i + 1), screen[i], openLine(row(rv, i)));
        }
    }

    // Row actions pay (not for a frozen store), cancel, confirm receipt, evaluate and re-buy
    @Test
    public void rowActions() throws Exception {
        // o1 and o2 differ only in store_status, "0" against "1", which isolates the frozen-store
        // check on pay.
        Backend.put("/v3/shop/buyorder/orderlist", list(order("o1", "0", "0", "0", "0"), order("o2", "0", "0", "0", "1"),
                order("o3", "0", "2", "1", "1"), order("o4", "1", "2", "1", "1"), order("o8", "9", "2", "1", "1")));
        Backend.put("/v3/shop/buyorder/cancelOrder", "{\"c\":0,\"m\":\"ok\"}");
        Backend.put("/v3/shop/buyorder/sureOrder", "{\"c\":0,\"m\":\"ok\"}");
        Backend.put("/v3/shop/cart/batchaddcart", "{\"c\":0,\"m\":\"ok\",\"d\":{\"cart_id\":\"c8\"}}");
        Backend.put("/v3/shop/order/submitCart", "{\"c\":0,\"m\":\"ok\",\"d\":{\"order_price\":\"90\",\"cartList\":\"c8\",\"order_details\":[]}}");
        ShopOrderActivity a = Steps.start(ShopOrderActivity.class);
        RecyclerView rv = rows(a, 5);
        row(rv, 0).findViewById(R.id.mTvPay).performClick();
        // Paying for the frozen store shows a toast instead of opening the pay screen.
        assertEquals("云仓已被冻结，暂时无法支付", ShadowToast.getTextOfLatestToast());
        row(rv, 1).findViewById(R.id.mTvPay).performClick();
        Intent pay = Ui.started(UserPayDetailActivity.class);
        assertEquals("o2", pay.getStringExtra("order_id"));
        // The pay screen gets the order id and the order_amount string as money.
        assertEquals("90", pay.getStringExtra("money"));
        // Takes a snapshot of the list loads so the wait below can prove that a successful cancel
        // reloads the list.
        int loads = count("/v3/shop/buyorder/orderlist");
        row(rv, 1).findViewById(R.id.mTvCancel).performClick();
        // Cancelling asks for confirmation first; the cancel request follows only after the dialog
        // is confirmed.
        Ui.confirm();
        Backend.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()) && count("/v3/shop/buyorder/orderlist") > loads);
        assertEquals("o2", Backend.last("/v3/shop/buyorder/cancelOrder").params.get("order_id"));
        row(rv, 2).findViewById(R.id.mTvSure).performClick();
        Ui.confirm();
        // The one-element array lets the lambda hand back the intent it found.
        Intent[] done = new Intent[1];
        Backend.await(() -> (done[0] = Ui.started(SureOrderSuccessActivity.class)) != null);
        assertEquals("o3", done[0].getStringExtra("order_id"));
        row(rv, 3).findViewById(R.id.mTvEva).performClick();
        // The evaluate screen takes the id under "orderId", not "order_id".
        assertEquals("o4", Ui.started(EvaluateListActivity.class).getStringExtra("orderId"));
        row(rv, 4).findViewById(R.id.mTvNewOrder).performClick();
        Intent[] commit = new Intent[1];
        Backend.await(() -> (commit[0] = Ui.started(UserGoodsCommitActivity.class)) != null);
        // Re-buying sends the order id to batchaddcart; the cartList "c8" from submitCart then
        // reaches the commit screen inside the serialized bean.
        assertEquals("o8", Backend.last("/v3/shop/cart/batchaddcart").params.get("order_id"));
        assertEquals("c8", ((GoodsCommitModel) commit[0].getSerializableExtra("bean")).getD().getCartList());
    }

    /**
     * Counts every recorded request whose path matches exactly, from all the calls made so far in
     * the test.
     */
    static int count(String path) {
        int n = 0;
        for (stub.server.StubServer.Request r : stub.server.StubServer.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }
}
