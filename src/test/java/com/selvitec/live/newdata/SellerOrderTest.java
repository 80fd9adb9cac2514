/*
 * Covers the seller's order centre, opened from the shop hub, with its sales tab and purchase tab.
 * The helpers order, orders and detail build list and detail replies, and the order, pay and
 * shipping status triple chosen per order decides its label, actions and detail page. The tests
 * follow search, shipping with carrier selection, pay, cancel and confirm-receipt on purchases,
 * the frozen-store block, the supplier reminder and the freight-inclusive totals. Checks are made
 * on request parameters, toasts, view visibility and the activities started.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.*;
import static com.selvitec.live.newdata.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.fragment.ShopOrderFragment;
import com.selvitec.live.fragment.ShopPurchaseFragment;
import com.selvitec.live.fragment.purchase.AllPurchaseFragment;
import com.selvitec.live.fragment.sellerOrder.SellerAllFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SellerOrderTest {
    /**
     * A single line item of 2 × 20 = 40, which matches the order_amount of 40 and the ¥40.00
     * totals checked later.
     */
    private static final String GOODS = "'details':[{'goods_id':'g1','sku_id':'5','goods_price':'20','goods_name':'红茶','goods_attr':'500g','goods_number':'2',"
            + "'goods_img':'','refund_number':'0','status':'0'}]";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("UID", "u1");
    }

    /**
     * The status triple picks the state. For example, ("o1", "0", "1", "0") is a paid order not
     * yet shipped and shows 已付款 with a 去发货 action.
     */
    private static String order(String id, String orderStatus, String pay, String ship) {
        return "{'order_id':'" + id + "','order_sn':'SN-" + id + "','order_status':'" + orderStatus + "','pay_status':'" + pay + "','shipping_status':'" + ship
                + "','supplier_id':'0','store_status':'1','name':'买家','icon':'','order_amount':'40','store_id':'s1'," + GOODS + "}";
    }

    private static String orders(String... items) {
        // With no items this gives an empty list; it is used for the sales tab when only purchases
        // are under test.
        return q("{'c':0,'d':{'items':[" + String.join(",", items) + "]}}");
    }

    /**
     * q converts the single-quoted text to double quotes, which is why callers match on
     * "store_status":"1" and similar in their replace calls. shop_fee 0 makes the freight row read
     * 包邮.
     */
    private static String detail(String status) {
        return q("{'c':0,'d':{'supplier_id':'0','order_status':'" + status + "','orderId':'o1','details':{'store_id':'s1','store_icon':'','postscript':'送礼用',"
                + "'goods_amount':'40','order_amount':'40','shop_fee':'0','details':[{'goods_id':'g1','sku_id':'5','goods_price':'20','goods_name':'红茶','goods_attr':'500g',"
                + "'goods_number':'2','goods_img':'','status':'0','refund_number':'0'}]},'dialogue':{'name':'买家','user_name':'买家','charId':'c1'},"
                + "'consignee':{'name':'李四','phone':'13900002222','address':'杭州西湖1号'},'order':{'order_sn':'SN-o1','time':'2024-01-01','buy_uid':'b1'},"
                + "'store':{'store_status':'1'}}}");
    }

    private static ShopOrderSettingActivity orderCentre() {
        ShopManageCenterActivity hub = start(ShopManageCenterActivity.class, null);
        click(hub, R.id.tv_order_manage);
        return start(ShopOrderSettingActivity.class, next(hub, ShopOrderSettingActivity.class));
    }

    /**
     * Matches exact classes rather than subclasses and takes the child tab whose type argument is
     * 0, returning that tab's mRecycler.
     */
    private static RecyclerView list(ShopOrderSettingActivity a, Class<? extends Fragment> host, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == host) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c.getClass() == tab && c.getArguments().getInt("type") == 0) {
                        return c.getView().findViewById(R.id.mRecycler);
                    }
                }
            }
        }
        throw new AssertionError("no list " + tab.getSimpleName());
    }

    /**
     * Returns the first goods row nested inside an order row; tapping it opens the page for that
     * order's state.
     */
    private static View goodsOf(RecyclerView orders, int position) {
        return row(row(orders, position).findViewById(R.id.rv_shop_order), 0);
    }

    // Order centre from the seller centre: sales and purchase tabs, each with its search
    @Test
    public void orderCentreListsSalesAndPurchasesAndSearchesThem() throws Exception {
        Backend.put("/v3/shop/storeorder/orderList", orders(order("o1", "0", "1", "0")));
        Backend.put("/v3/shop/buyorder/orderlist", orders(order("p1", "0", "0", "0")));
        ShopOrderSettingActivity a = orderCentre();
        RecyclerView sales = list(a, ShopOrderFragment.class, SellerAllFragment.class);
        Backend.await(() -> sales.getAdapter().getItemCount() == 1);
        // The sales list is requested with order_type 1, and the purchase list with 2.
        assertTrue(sent("/v3/shop/storeorder/orderList", "order_type", "1"));
        click(a, R.id.iv_search_shop_order);
        // The search intent is kept and started only after the purchase-tab checks.
        Intent toSearch = next(a, SearchSellerOrderActivity.class);
        click(a, R.id.rb_purchase);
        RecyclerView purchases = list(a, ShopPurchaseFragment.class, AllPurchaseFragment.class);
        Backend.await(() -> purchases.getAdapter().getItemCount() == 1);
        assertEquals("SN-p1", text(row(purchases, 0), R.id.tv_shop_order_num));
        assertTrue(sent("/v3/shop/buyorder/orderlist", "order_type", "2"));
        click(a, R.id.iv_search_shop_order);
        next(a, SearchPurchaseOrderActivity.class);

        SearchSellerOrderActivity search = start(SearchSellerOrderActivity.class, toSearch);
        EditText key = search.findViewById(R.id.mEdSearch);
        shadowOf(search).setCurrentFocus(key);
        pressImeKey(key);
        // An empty search key is refused with a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        key.setText("SN-o1");
        pressImeKey(key);
        // Seller order search posts to the buyorder list path with sKey, but with order_type 1.
        Backend.await(() -> sent("/v3/shop/buyorder/orderlist", "sKey", "SN-o1"));
        assertEquals("1", Backend.last("/v3/shop/buyorder/orderlist").params.get("order_type"));
        RecyclerView found = search.findViewById(R.id.mRecycler);
        Backend.await(() -> found.getAdapter().getItemCount() == 1);
    }

    // Handle a paid sales order: its page shows buyer, address, remark and totals and leads to shipping
    @Test
    public void paidSalesOrderShowsDetailsAndLeadsToShipping() throws Exception {
        Backend.put("/v3/shop/storeorder/orderList", orders(order("o1", "0", "1", "0")));
        ShopOrderSettingActivity a = orderCentre();
        RecyclerView sales = list(a, ShopOrderFragment.class, SellerAllFragment.class);
        Backend.await(() -> sales.getAdapter().getItemCount() == 1);
        assertEquals("已付款", text(row(sales, 0), R.id.tv_shop_order_status));
        // order_amount 40 is shown with two decimals, as ¥40.00.
        assertEquals("¥40.00", text(row(sales, 0), R.id.mTvStateMsg));
        click(goodsOf(sales, 0));
        Intent toDetail = next(a, MyOrderDetailsDeliveredActivity.class);
        assertEquals("o1", toDetail.getStringExtra("orderId"));
        Backend.put("/v3/shop/order/orderDetails", detail("0"));
        MyOrderDetailsDeliveredActivity d = start(MyOrderDetailsDeliveredActivity.class, toDetail);
        await(d, R.id.tv_order_user_message, "收货人：李四 13900002222");
        assertEquals("杭州西湖1号", text(d, R.id.tv_order_user_address));
        assertEquals("送礼用", text(d, R.id.tv_order_goods_remark));
        assertEquals("包邮", text(d, R.id.tv_order_goods_freight));
        assertEquals("订单编号:SN-o1", text(d, R.id.tv_order_number));
        // The logistics row stays hidden for an order that has not been shipped.
        assertEquals(View.GONE, d.findViewById(R.id.rl_order_logistics).getVisibility());
        click(d, R.id.tv_send_order_goods);
        Intent toShip = next(d, SellerSendGoodsActivity.class);
        assertEquals("o1", toShip.getStringExtra("orderId"));
        // goods_id is a JSON map from goods id to sku id; sku_id '5' becomes the number 5.
        assertEquals("{\"g1\":5}", toShip.getStringExtra("goods_id"));
        assertEquals("0", toShip.getStringExtra("supplier_id"));
    }

    // Order state → list label, action and detail page; a dead order is deleted; no tracking yet
    @Test
    public void orderStateDecidesLabelActionAndPage() throws Exception {
        Backend.put("/v3/shop/storeorder/orderList", orders(order("o3", "0", "0", "0"), order("o2", "0", "1", "1"), order("o4", "1", "1", "1"), order("o6", "2", "0", "0")));
        ShopOrderSettingActivity a = orderCentre();
        RecyclerView sales = list(a, ShopOrderFragment.class, SellerAllFragment.class);
        Backend.await(() -> sales.getAdapter().getItemCount() == 4);
        // Per row, as (order, pay, ship) → label, action bar, page: (0,0,0) → 待付款, hidden, pending
        // payment; (0,1,1) → 待收货, shown, order details; (1,1,1) → 已发货, shown, success page;
        // (2,0,0) → 退款中, hidden, pending payment.
        Object[][] states = {{"待付款", View.GONE, MyPendingPaymentActivity.class}, {"待收货", View.VISIBLE, MyOrderDetailsActivity.class},
                {"已发货", View.VISIBLE, MyOrderDetailsSuccessActivity.class}, {"退款中", View.GONE, MyPendingPaymentActivity.class}};
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i][0], text(row(sales, i), R.id.tv_shop_order_status));
            assertEquals(states[i][1], row(sales, i).findViewById(R.id.ll_select_operation).getVisibility());
            click(goodsOf(sales, i));
            next(a, (Class<?>) states[i][2]);
        }
        assertEquals("物流", text(row(sales, 1), R.id.tv_status_1));
        Backend.put("/v3/shop/Logistics/orderLogisticsList", q("{'c':0,'d':{'items':[]}}"));
        // An empty tracking list for o2 only shows the empty_log toast.
        click(row(sales, 1).findViewById(R.id.tv_status_1));
        Backend.await(() -> sent("/v3/shop/Logistics/orderLogisticsList", "order_id", "o2"));
        Backend.await(() -> a.getString(R.string.empty_log).equals(ShadowToast.getTextOfLatestToast()));

        Backend.put("/v3/shop/order/orderDetails", detail("2"));
        // Started directly with orderId o6. Detail status 2 shows 已无效 and the delete bar, and
        // deletion posts o6 to buyorder/delOrder.
        MyPendingPaymentActivity dead = start(MyPendingPaymentActivity.class, new Intent().putExtra("orderId", "o6"));
        await(dead, R.id.tv_purchase_status_pay, "已无效");
        assertEquals(View.VISIBLE, dead.findViewById(R.id.ll_delete_order).getVisibility());
        Backend.put("/v3/shop/buyorder/delOrder", q("{'c':0,'m':'ok'}"));
        click(dead, R.id.iv_delete_order);
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("o6", Backend.last("/v3/shop/buyorder/delOrder").params.get("order_id"));
    }

    // Ship an order from the list: carrier and tracking number are required; the lists reload
    @Test
    public void shipOrderWithCarrierAndTrackingNumber() throws Exception {
        Backend.put("/v3/shop/storeorder/orderList", orders(order("o1", "0", "1", "0")));
        ShopOrderSettingActivity a = orderCentre();
        RecyclerView sales = list(a, ShopOrderFragment.class, SellerAllFragment.class);
        Backend.await(() -> sales.getAdapter().getItemCount() == 1);
        assertEquals("去发货", text(row(sales, 0), R.id.tv_status_1));
        click(row(sales, 0).findViewById(R.id.tv_status_1));
        SellerSendGoodsActivity ship = start(SellerSendGoodsActivity.class, next(a, SellerSendGoodsActivity.class));
        assertEquals("确认发货", text(ship, R.id.tv_sure_refund_apply));
        // With nothing filled in, the carrier is checked first.
        click(ship, R.id.tv_sure_refund_apply);
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        Backend.put("/v3/shop/logistics/getLogistics", q("{'c':0,'d':[{'name':'顺丰速运','code':'SF'},{'name':'中通快递','code':'ZTO'}]}"));
        click(ship, R.id.rl_logistics_company);
        ShadowActivity.IntentForResult toCarrier = shadowOf(ship).getNextStartedActivityForResult();
        LogisticsCompanyActivity carrier = start(LogisticsCompanyActivity.class, toCarrier.intent);
        RecyclerView carriers = carrier.findViewById(R.id.rv_logistics_company);
        Backend.await(() -> carriers.getAdapter().getItemCount() == 2);
        // Picking a carrier finishes the picker. Its result is fed back so the form shows 顺丰速运 and
        // keeps code SF.
        click(row(carriers, 0).findViewById(R.id.mTvMsg));
        assertTrue(carrier.isFinishing());
        shadowOf(ship).receiveResult(toCarrier.intent, shadowOf(carrier).getResultCode(), shadowOf(carrier).getResultIntent());
        assertEquals("顺丰速运", text(ship, R.id.tv_send_order_company));
        click(ship, R.id.tv_sure_refund_apply);
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((EditText) ship.findViewById(R.id.edt_logistics_number)).setText("SF123");
        // A non-zero code shows its message and keeps the page open; only c 0 finishes it.
        Backend.put("/v3/shop/storeorder/shipments", q("{'c':20,'m':'订单已发货'}"));
        click(ship, R.id.tv_sure_refund_apply);
        Backend.await(() -> "订单已发货".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ship.isFinishing());
        Backend.put("/v3/shop/storeorder/shipments", q("{'c':0,'m':'ok'}"));
        // Counted before the successful submit, so the later wait proves the order list reloaded
        // after shipping.
        int loads = countRequests("/v3/shop/storeorder/orderList");
        click(ship, R.id.tv_sure_refund_apply);
        Backend.await(ship::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = Backend.last("/v3/shop/storeorder/shipments").params;
        assertEquals("SF123", sent.get("code"));
        assertEquals("SF", sent.get("shipper_code"));
        assertEquals("顺丰速运", sent.get("shipper_name"));
        assertEquals("o1", sent.get("order_id"));
        assertEquals("{\"g1\":5}", sent.get("goods_id"));
        Backend.await(() -> countRequests("/v3/shop/storeorder/orderList") > loads);
    }

    // Purchase orders: pay an unpaid one, cancel it, confirm receipt of a shipped one
    @Test
    public void purchaseOrdersArePaidCancelledAndReceived() throws Exception {
        Backend.put("/v3/shop/storeorder/orderList", orders());
        Backend.put("/v3/shop/buyorder/orderlist", orders(order("p1", "0", "0", "0"), order("p2", "0", "1", "1")));
        ShopOrderSettingActivity a = orderCentre();
        click(a, R.id.rb_purchase);
        RecyclerView purchases = list(a, ShopPurchaseFragment.class, AllPurchaseFragment.class);
        Backend.await(() -> purchases.getAdapter().getItemCount() == 2);
        View unpaid = row(purchases, 0);
        assertEquals("待付款", text(unpaid, R.id.tv_shop_order_status));
        click(unpaid.findViewById(R.id.tv_status_1));
        // Paying passes the order id and its order_amount as money, 40.
        Intent toPay = next(a, SellerPayDetailActivity.class);
        assertEquals("p1", toPay.getStringExtra("order_id"));
        assertEquals("40", toPay.getStringExtra("money"));
        Backend.put("/v3/shop/buyorder/cancelOrder", q("{'c':0,'m':'ok'}"));
        click(unpaid.findViewById(R.id.tv_status_2));
        // Counted before confirming, so the wait at the end proves a purchase list reload after
        // the cancel.
        int loads = countRequests("/v3/shop/buyorder/orderlist");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right));
        Backend.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p1", Backend.last("/v3/shop/buyorder/cancelOrder").params.get("order_id"));
        // Cancelling a purchase order sends order_type 2.
        assertEquals("2", Backend.last("/v3/shop/buyorder/cancelOrder").params.get("order_type"));
        Backend.await(() -> countRequests("/v3/shop/buyorder/orderlist") > loads);
        View shipped = row(purchases, 1);
        assertEquals("待收货", text(shipped, R.id.tv_shop_order_status));
        assertEquals("确认收货", text(shipped, R.id.tv_status_1));
        Backend.put("/v3/shop/buyorder/sureOrder", q("{'c':0,'m':'ok'}"));
        click(shipped.findViewById(R.id.tv_status_1));
        // Confirming receipt posts p2, finishes the order centre and opens the success page with
        // isSeller set.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right));
        Backend.await(a::isFinishing);
        assertEquals("p2", Backend.last("/v3/shop/buyorder/sureOrder").params.get("order_id"));
        Intent done = next(a, SureOrderSuccessActivity.class);
        assertTrue(done.getBooleanExtra("isSeller", false));
        assertEquals("p2", done.getStringExtra("order_id"));
    }

    // Purchase order pages: a frozen store cannot pay, an awaiting-shipment order can remind the supplier
    @Test
    public void purchaseOrderPagesBlockFrozenStoresAndRemindSupplier() throws Exception {
        Backend.put("/v3/shop/storeorder/orderList", orders());
        Backend.put("/v3/shop/buyorder/orderlist", orders(order("p1", "0", "0", "0"), order("p3", "0", "1", "0")));
        ShopOrderSettingActivity a = orderCentre();
        click(a, R.id.rb_purchase);
        RecyclerView purchases = list(a, ShopPurchaseFragment.class, AllPurchaseFragment.class);
        Backend.await(() -> purchases.getAdapter().getItemCount() == 2);
        click(goodsOf(purchases, 0));
        Intent toUnpaid = next(a, PurchasePayOrderDetailActivity.class);
        // store_status 0 marks the store as frozen. The pay bar still shows, but tapping it only
        // toasts and starts nothing.
        Backend.put("/v3/shop/storebuyorder/orderdetails", detail("0").replace("\"store_status\":\"1\"", "\"store_status\":\"0\""));
        PurchasePayOrderDetailActivity unpaid = start(PurchasePayOrderDetailActivity.class, toUnpaid);
        await(unpaid, R.id.tv_order_user_message, "收货人：李四 13900002222");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.rl_pay_order).getVisibility());
        click(unpaid, R.id.ll_purchase_pay);
        assertEquals("云仓已被冻结，暂时无法支付", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(unpaid).getNextStartedActivity() == null);
        click(goodsOf(purchases, 1));
        Intent toAwaiting = next(a, PurchaseSendOrderDetailActivity.class);
        Backend.put("/v3/shop/storebuyorder/orderdetails", detail("0"));
        PurchaseSendOrderDetailActivity awaiting = start(PurchaseSendOrderDetailActivity.class, toAwaiting);
        await(awaiting, R.id.tv_order_user_address, "杭州西湖1号");
        Backend.put("/v3/shop/buyorder/remind", q("{'c':0,'m':'ok'}"));
        click(awaiting, R.id.ll_send_order);
        Backend.await(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p3", Backend.last("/v3/shop/buyorder/remind").params.get("order_id"));
        // The reminder carries the order id and the detail's supplier_id, 0.
        assertEquals("0", Backend.last("/v3/shop/buyorder/remind").params.get("supplier_id"));
    }

    // Confirming receipt while the order details failed to load sends nothing and keeps the page
    @Test
    public void confirmReceiptWithoutDetailsDoesNothing() throws Exception {
        // A detail reply with c 1 leaves the page without details. Confirming receipt then sends
        // no sureOrder request and the page stays open.
        Backend.put("/v3/shop/storebuyorder/orderdetails", q("{'c':1,'m':'订单不存在'}"));
        PurchaseOrderDetailActivity shipped = start(PurchaseOrderDetailActivity.class, new Intent().putExtra("orderId", "p2"));
        Backend.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(shipped, R.id.ll_purchase_sure_goods);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right));
        assertNull(Backend.last("/v3/shop/buyorder/sureOrder"));
        assertFalse(shipped.isFinishing());
    }

    // The purchase order pages total the goods and the freight
    @Test
    public void purchaseOrderTotalsIncludeTheFreight() throws Exception {
        // With shop_fee 5 and order_amount 45, every purchase page shows 40 + 5 = ¥45.00 as the
        // total and ¥40.00 as the goods price.
        Backend.put("/v3/shop/storebuyorder/orderdetails", detail("0").replace("\"shop_fee\":\"0\"", "\"shop_fee\":\"5\"")
                .replace("\"order_amount\":\"40\"", "\"order_amount\":\"45\""));
        for (Class<? extends Activity> page : Arrays.asList(PurchasePayOrderDetailActivity.class, PurchaseOrderDetailActivity.class,
                PurchaseSendOrderDetailActivity.class, PurchaseFinishOrderDetailActivity.class)) {
            Activity a = start(page, new Intent().putExtra("orderId", "p1"));
            await(a, R.id.tv_order_goods_all_price, "¥45.00");
            assertEquals("¥40.00", text(a, R.id.tv_order_goods_price));
        }
    }
}
