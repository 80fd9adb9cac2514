/*
 * Covers the shop-order screen: tracking a seller's shipped order, handling refunds, and acting on
 * purchase orders, all against canned backend replies. Each test registers its replies, starts
 * ShopOrderSettingActivity into the orders field, and waits for the list fragment to load a known
 * row count. It then taps status buttons and checks the requests sent, dialogs, toasts and started
 * intents. The order() builder makes each order differ only in status fields. Reloads are detected
 * by comparing request counts before and after an action.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.fragment.purchase.AllPurchaseFragment;
import com.selvitec.live.fragment.sellerOrder.SellerAllFragment;
import com.selvitec.live.fragment.sellerOrder.SellerReturnFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.ShopOrderSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ShopOrderFragmentsTest {
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    /**
     * Set by each test before list() or started() run; both helpers read it.
     */
    private ShopOrderSettingActivity orders;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    /**
     * Builds one order JSON whose status fields come from the arguments. Every order shares one
     * detail line: goods g1, sku_id 5, price 60 and quantity 2, with order_amount 120, which the
     * reorder test sends back as sku_id 5 and num 2.
     */
    private static String order(String id, String orderStatus, String pay, String shipping, String storeStatus) {
        return "{\"order_id\":\"" + id + "\",\"order_sn\":\"SN" + id + "\",\"order_status\":\"" + orderStatus + "\",\"pay_status\":\"" + pay
                + "\",\"shipping_status\":\"" + shipping + "\",\"supplier_id\":\"0\",\"store_id\":\"s1\",\"store_status\":\"" + storeStatus
                + "\",\"order_amount\":\"120\",\"details\":[{\"goods_id\":\"g1\",\"sku_id\":\"5\",\"goods_price\":\"60\",\"goods_name\":\"茶\","
                + "\"goods_number\":\"2\",\"goods_attr\":\"红\",\"status\":\"0\"}]}";
    }

    /**
     * Like the goods-list helper, but these screens keep their rows in mRecycler; it waits for the
     * fragment, its view and then the exact row count.
     */
    private RecyclerView list(Class<? extends Fragment> type, int count) throws Exception {
        Backend.await(() -> Steps.fragment(orders, type) != null && Steps.fragment(orders, type).getView() != null);
        RecyclerView list = Steps.fragment(orders, type).getView().findViewById(R.id.mRecycler);
        Backend.await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Counts requests whose path matches exactly, unlike a suffix match.
     */
    private static long count(String path) {
        return StubServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * The one-slot array lets the lambda store the value it polls, since a lambda can only capture
     * effectively final locals; it returns the first non-null Steps.next result.
     */
    private Intent started() throws Exception {
        Intent[] got = new Intent[1];
        Backend.await(() -> (got[0] = Steps.next(orders)) != null);
        return got[0];
    }

    @Test // Tracking a shipped sales order opens the parcel list or the one parcel's trace
    public void sellerOrderTracking() throws Exception {
        // o2 has pay_status 1 and shipping_status 1, so its status button tracks the shipment.
        Backend.put("/v3/shop/storeorder/orderList", OK + "{\"items\":[" + order("o2", "0", "1", "1", "1") + "]}}");
        orders = Steps.start(ShopOrderSettingActivity.class, null);
        View shipped = Steps.row(list(SellerAllFragment.class, 1), 0);
        // Two parcels make tracking open MoreLogisticsActivity with the order_id.
        Backend.put("/v3/shop/Logistics/orderLogisticsList", OK + "{\"items\":[{\"shipper_code\":\"SF\",\"sku_id\":\"5\"},{\"shipper_code\":\"YT\"}]}}");
        shipped.findViewById(R.id.tv_status_1).performClick();
        Intent more = started();
        assertEquals("com.selvitec.live.newdata.MoreLogisticsActivity", more.getComponent().getClassName());
        assertEquals("o2", more.getStringExtra("order_id"));
        // With a single parcel, tracking instead starts the trace screen directly. It carries the
        // order id and that parcel's sku_id 5, with both isExpress and isSeller set.
        Backend.put("/v3/shop/Logistics/orderLogisticsList", OK + "{\"items\":[{\"shipper_code\":\"SF\",\"sku_id\":\"5\"}]}}");
        shipped.findViewById(R.id.tv_status_1).performClick();
        Intent[] trace = new Intent[1];
        Backend.await(() -> (trace[0] = Steps.appStarted()) != null);
        assertEquals("o2", trace[0].getStringExtra("id"));
        assertEquals("5", trace[0].getStringExtra("sku_id"));
        assertTrue(trace[0].getBooleanExtra("isExpress", false) && trace[0].getBooleanExtra("isSeller", false));
    }

    @Test // Refunds: agree, refuse with a reason, confirm the returned goods
    public void refunds() throws Exception {
        // r1 (status 1, type 1) is waiting for the seller to act; r2 (status 3, type 2) is waiting
        // for the seller to confirm the returned goods.
        Backend.put("/v3/shop/storerefund/refundList", OK + "{\"items\":["
                + "{\"id\":\"r1\",\"store_id\":\"s1\",\"supplier_id\":\"0\",\"status\":\"1\",\"type\":\"1\",\"order_amount\":\"30\",\"goods_name\":\"茶\"},"
                + "{\"id\":\"r2\",\"store_id\":\"s1\",\"supplier_id\":\"0\",\"status\":\"3\",\"type\":\"2\",\"order_amount\":\"30\",\"goods_name\":\"酒\"}]}}");
        Backend.put("/v3/shop/storerefund/refundHandle", OK + "null}");
        orders = Steps.start(ShopOrderSettingActivity.class, null);
        RecyclerView list = list(SellerReturnFragment.class, 2);
        View pending = Steps.row(list, 0);
        assertEquals("退款中", text(pending, R.id.mTvGoodsTag));
        assertEquals("等待商家处理", text(pending, R.id.tv_shop_order_status));
        // Baseline of list loads; agreeing to r1 sends status 2 and then reloads the refund list.
        long loads = count("/v3/shop/storerefund/refundList");
        pending.findViewById(R.id.tv_status_1).performClick();
        Backend.await(() -> count("/v3/shop/storerefund/refundList") > loads);
        assertEquals("2", Backend.last("/v3/shop/storerefund/refundHandle").params.get("status"));
        assertEquals("r1", Backend.last("/v3/shop/storerefund/refundHandle").params.get("refund_id"));

        Steps.row(list, 0).findViewById(R.id.tv_status_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_tv_sure).performClick();
        // Confirming the refusal with an empty reason only shows a toast; the reason is typed
        // next, and the second confirm sends status 5 with it.
        assertEquals("请输入拒绝原因", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.shop_ed_reason)).setText("已发货");
        ShadowDialog.getLatestDialog().findViewById(R.id.shop_tv_sure).performClick();
        Backend.await(() -> "5".equals(Backend.last("/v3/shop/storerefund/refundHandle").params.get("status")));
        assertEquals("已发货", Backend.last("/v3/shop/storerefund/refundHandle").params.get("reason"));

        View returned = Steps.row(list, 1);
        assertEquals("等待商家确认收货", text(returned, R.id.tv_shop_order_status));
        // This reply has c=1, and its message m is shown as the toast; the request still carries
        // status 6, the confirm-receipt action.
        Backend.put("/v3/shop/storerefund/refundHandle", "{\"c\":1,\"m\":\"退款单已关闭\",\"d\":null}");
        returned.findViewById(R.id.tv_status_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        Backend.await(() -> ShadowToast.showedToast("退款单已关闭"));
        assertEquals("6", Backend.last("/v3/shop/storerefund/refundHandle").params.get("status"));
    }

    @Test // Purchase orders: a frozen store cannot pay, a finished one is ordered again, a dead one deleted
    public void purchaseOrders() throws Exception {
        // Rows in order: p3 with every status 1 shows "已完成"; p4 with order_status 2 shows "已无效";
        // p5 has store_status 0, the frozen store.
        Backend.put("/v3/shop/buyorder/orderlist", OK + "{\"items\":[" + order("p3", "1", "1", "1", "1") + "," + order("p4", "2", "0", "0", "1") + ","
                + order("p5", "0", "0", "0", "0") + "]}}");
        Backend.put("/v3/shop/buyorder/delOrder", OK + "null}");
        Backend.put("/v3/shop/storebuyorder/submit", OK + "{}}");
        orders = Steps.start(ShopOrderSettingActivity.class, null);
        orders.findViewById(R.id.rb_purchase).performClick();
        RecyclerView list = list(AllPurchaseFragment.class, 3);
        // Switching to purchases loads the order list with order_type=2.
        assertEquals("2", Backend.last("/v3/shop/buyorder/orderlist").params.get("order_type"));
        Steps.row(list, 2).findViewById(R.id.tv_status_1).performClick();
        assertEquals("云仓已被冻结，暂时无法支付", ShadowToast.getTextOfLatestToast());
        // The frozen-store tap stops at a toast and starts no activity.
        assertEquals(null, Steps.next(orders));

        View finished = Steps.row(list, 0);
        assertEquals("已完成", text(finished, R.id.tv_shop_order_status));
        finished.findViewById(R.id.tv_status_1).performClick();
        // Reordering a finished order first submits its detail line, then opens
        // SellerGoodsCommitActivity.
        Intent again = started();
        assertEquals("com.selvitec.live.newdata.SellerGoodsCommitActivity", again.getComponent().getClassName());
        assertEquals("5", Backend.last("/v3/shop/storebuyorder/submit").params.get("sku_id"));
        assertEquals("2", Backend.last("/v3/shop/storebuyorder/submit").params.get("num"));

        View dead = Steps.row(list, 1);
        assertEquals("已无效", text(dead, R.id.tv_shop_order_status));
        // Baseline of purchase-list loads; deleting p4 after the confirm dialog must both toast
        // and reload the list.
        long loads = count("/v3/shop/buyorder/orderlist");
        dead.findViewById(R.id.tv_status_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        Backend.await(() -> ShadowToast.showedToast("订单删除成功") && count("/v3/shop/buyorder/orderlist") > loads);
        assertEquals("p4", Backend.last("/v3/shop/buyorder/delOrder").params.get("order_id"));
    }
}
