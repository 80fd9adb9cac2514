/*
 * Tests the awaiting-receipt order screen for order o3. Confirming receipt through a dialog calls
 * sureOrder and opens the success screen, whose two buttons lead to the review list or back to the
 * order list. The receive button changes with the order: a refunding line changes the dialog
 * warning, status 1 opens the review list and status 5 deletes the order. Logistics requests lead
 * to a toast, the tracking page or the parcel list, depending on how many parcels come back.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.ui.GoodsLogisticsAct;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class UserOrderReceiveActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    static UserOrderReceiveActivity open(String answer) throws Exception {
        Backend.put("/v3/shop/order/orderDetails", answer);
        UserOrderReceiveActivity a = Steps.start(UserOrderReceiveActivity.class, new Intent().putExtra("orderId", "o3"));
        Backend.await(() -> "订单号:SN1".equals(Steps.text(a, R.id.tv_order_number)));
        return a;
    }

    // Confirm receipt, land on "收货成功" and go on to review or back to my orders
    @Test
    public void confirmsReceiptAndGoesOn() throws Exception {
        Backend.put("/v3/shop/buyorder/sureOrder", "{\"c\":0,\"m\":\"ok\"}");
        UserOrderReceiveActivity a = open(Orders.detail("0", Orders.line("0", "1", "0", "")));
        a.findViewById(R.id.iv_receive_goods).performClick();
        Steps.idle();
        // Without refunding lines the dialog asks a plain confirmation question.
        assertEquals("是否确认收货该商品", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_content)).getText().toString());
        Ui.confirm();
        Intent[] done = new Intent[1];
        // The success screen is started only after sureOrder answers, so the wait stores the
        // intent in a one-element array that the lambda can assign.
        Backend.await(() -> (done[0] = Ui.started(SureOrderSuccessActivity.class)) != null);
        assertEquals("o3", Backend.last("/v3/shop/buyorder/sureOrder").params.get("order_id"));
        // The success screen is built twice from the same intent, so each of its two buttons is
        // tried on a fresh instance.
        SureOrderSuccessActivity success = Steps.start(SureOrderSuccessActivity.class, done[0]);
        assertEquals("收货成功", success.getTitle().toString());
        success.findViewById(R.id.mTvGo).performClick();
        assertEquals("o3", Ui.started(EvaluateListActivity.class).getStringExtra("orderId"));
        Steps.start(SureOrderSuccessActivity.class, done[0]).findViewById(R.id.mTvBack).performClick();
        assertNotNull(Ui.started(ShopOrderActivity.class));
    }

    // A refund in progress changes the warning; reviewed and finished orders change the button
    @Test
    public void buttonFollowsOrderState() throws Exception {
        // A line in refund makes the dialog warn that confirming receipt closes the refund, while
        // the confirm button keeps its label.
        UserOrderReceiveActivity refunding = open(Orders.detail("0", Orders.line("1", "1", "1", "r1")));
        refunding.findViewById(R.id.iv_receive_goods).performClick();
        Steps.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该订单中存在退款中的商品，确认收货会关闭退款", ((TextView) dialog.findViewById(R.id.hn_dialog_content)).getText().toString());
        assertEquals("确认收货", ((TextView) dialog.findViewById(R.id.hn_dialog_right)).getText().toString());
        UserOrderReceiveActivity toReview = open(Orders.detail("1", Orders.line("0", "1", "0", "")));
        assertEquals("待评价", Steps.text(toReview, R.id.tv_order_receive_status));
        toReview.findViewById(R.id.iv_receive_goods).performClick();
        assertEquals("o3", Ui.started(EvaluateListActivity.class).getStringExtra("orderId"));
        Backend.put("/v3/shop/buyorder/delOrder", "{\"c\":0,\"m\":\"ok\"}");
        UserOrderReceiveActivity finished = open(Orders.detail("5", Orders.line("0", "1", "0", "")));
        assertEquals("删除", Steps.text(finished, R.id.tv_sure_order));
        finished.findViewById(R.id.iv_receive_goods).performClick();
        // With status 5 the button deletes the order, and the screen finishes after delOrder
        // answers.
        Backend.await(finished::isFinishing);
    }

    // Logistics opens the tracking page for one parcel, the parcel list for several, or says there is none
    @Test
    public void logisticsByParcelCount() throws Exception {
        UserOrderReceiveActivity a = open(Orders.detail("0", Orders.line("0", "1", "0", "")));
        Backend.put("/v3/shop/Logistics/orderLogisticsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[]}}");
        a.findViewById(R.id.rl_order_logistics).performClick();
        // An empty items list only produces the no-logistics toast.
        Backend.await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
        Backend.put("/v3/shop/Logistics/orderLogisticsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"order_id\":\"o3\",\"sku_id\":\"k1\",\"shipper_code\":\"SF\"}]}}");
        // Both the row and the inner layout start the logistics lookup; each click reads whatever
        // answer is stubbed at that moment.
        a.findViewById(R.id.ll_order_logistics).performClick();
        Intent[] track = new Intent[1];
        Backend.await(() -> (track[0] = Ui.started(GoodsLogisticsAct.class)) != null);
        assertEquals("k1", track[0].getStringExtra("sku_id"));
        // A single parcel opens tracking directly, with its sku id and the express flag set.
        assertEquals(true, track[0].getBooleanExtra("isExpress", false));
        Backend.put("/v3/shop/Logistics/orderLogisticsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"sku_id\":\"k1\"},{\"sku_id\":\"k2\"}]}}");
        a.findViewById(R.id.rl_order_logistics).performClick();
        Intent[] parcels = new Intent[1];
        Backend.await(() -> (parcels[0] = Ui.started(MoreLogisticsActivity.class)) != null);
        // Two parcels open the parcel list, which gets the order id instead of a sku id.
        assertEquals("o3", parcels[0].getStringExtra("order_id"));
    }
}
