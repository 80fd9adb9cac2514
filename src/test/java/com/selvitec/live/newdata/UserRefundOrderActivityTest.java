/*
 * Tests the buyer's refund list. refund() builds one JSON refund item whose status, type and
 * shipping values decide the row's label and its single action. state() reads a row back as the
 * label alone, or as label/action when the action area is visible. One test follows a return
 * shipment from the Me tab through the logistics form and carrier picker to the refundCode
 * request; the other loads seven refunds and checks each label and where each action leads.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.ui.GoodsLogisticsAct;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.ApplyRefundActivity;
import com.selvitec.live.activity.refund.ApplyRefundOnlyMoneyActivity;
import com.selvitec.live.activity.refund.UserRefundOrderDetailActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class UserRefundOrderActivityTest {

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
     * All other fields are fixed, so every refund shares order o1 and details d1, and only id,
     * status, type and shipping_status differ between rows.
     */
    static String refund(String id, String status, String type, String shipping) {
        return "{\"id\":\"" + id + "\",\"status\":\"" + status + "\",\"type\":\"" + type + "\",\"shipping_status\":\"" + shipping
                + "\",\"order_id\":\"o1\",\"details_id\":\"d1\",\"shop_name\":\"好店\",\"goods_name\":\"茶杯\",\"goods_price\":\"40\","
                + "\"order_amount\":\"40\",\"num\":\"1\",\"goods_attr\":\"黑色\",\"goods_img\":\"a.png\",\"shop_icon\":\"i.png\"}";
    }

    /**
     * Joins the status text with a slash and the first action text only when ll_select_operation
     * is visible. For example, label A with a visible action B gives "A/B", while a hidden action
     * gives just "A".
     */
    static String state(View row) {
        View ops = row.findViewById(R.id.ll_select_operation);
        return ((TextView) row.findViewById(R.id.tv_shop_order_status)).getText()
                + (ops.getVisibility() == View.VISIBLE ? "/" + ((TextView) row.findViewById(R.id.tv_status_1)).getText() : "");
    }

    // From the Me tab's refunds, ship the return of an accepted refund: carrier, tracking number, submit
    @Test
    public void shipsTheReturn() throws Exception {
        // A single refund with status 2, type 2 and shipping 1, which the list shows as accepted
        // and waiting for the return to be shipped.
        Backend.put("/v3/shop/buyrefund/refundList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[" + refund("r1", "2", "2", "1") + "]}}");
        // Two carriers; the second has an empty code and is used later to show that picking it is
        // refused.
        Backend.put("/v3/shop/logistics/getLogistics", "{\"c\":0,\"m\":\"ok\",\"d\":[{\"name\":\"顺丰\",\"code\":\"SF\"},{\"name\":\"其他\",\"code\":\"\"}]}");
        Backend.put("/v3/shop/buyrefund/refundCode", "{\"c\":0,\"m\":\"ok\"}");
        // Reaches the refund list from the Me tab's refund entry rather than starting it directly.
        ShopOrderActivityTest.meTab().findViewById(R.id.mRlRefund).performClick();
        UserRefundOrderActivity list = Ui.follow(UserRefundOrderActivity.class);
        RecyclerView rv = ShopOrderActivityTest.rows(list, 1);
        assertEquals("商家同意，请退货/填写物流", state(ShopOrderActivityTest.row(rv, 0)));
        ShopOrderActivityTest.row(rv, 0).findViewById(R.id.tv_status_1).performClick();
        LogisticsMessageActivity message = Ui.follow(LogisticsMessageActivity.class);
        assertEquals("r1", message.getIntent().getStringExtra("refund_id"));
        message.findViewById(R.id.tv_sure_refund_apply).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        message.findViewById(R.id.rl_logistics_company).performClick();
        // The carrier picker is started for a result. The test starts it by hand from a copy of
        // that intent and later hands its result back using the same request intent.
        Intent request = Ui.started(LogisticsCompanyActivity.class);
        LogisticsCompanyActivity company = Steps.start(LogisticsCompanyActivity.class, new Intent(request));
        RecyclerView carriers = company.findViewById(R.id.rv_logistics_company);
        Backend.await(() -> carriers.getAdapter().getItemCount() == 2);
        Steps.idle();
        // Picking the carrier with an empty code gives the same carrier prompt as choosing none.
        carriers.getLayoutManager().findViewByPosition(1).findViewById(R.id.mTvMsg).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        carriers.getLayoutManager().findViewByPosition(0).findViewById(R.id.mTvMsg).performClick();
        // A valid pick sets result code 100 on the picker, and receiveResult delivers that result
        // to the form as if the picker had returned.
        assertEquals(100, shadowOf(company).getResultCode());
        shadowOf(message).receiveResult(request, 100, shadowOf(company).getResultIntent());
        assertEquals("顺丰", Steps.text(message, R.id.tv_company_name));
        message.findViewById(R.id.tv_sure_refund_apply).performClick();
        assertEquals("请填写单号", ShadowToast.getTextOfLatestToast());
        // Counted just before a valid submit so the wait below can detect a new list fetch.
        int loads = ShopOrderActivityTest.count("/v3/shop/buyrefund/refundList");
        ((TextView) message.findViewById(R.id.edt_logistics_number)).setText("SF123");
        message.findViewById(R.id.tv_sure_refund_apply).performClick();
        // Waits both for the form to finish and for a new refundList request, so the refresh after
        // a successful submit is checked together with the close.
        Backend.await(() -> message.isFinishing() && ShopOrderActivityTest.count("/v3/shop/buyrefund/refundList") > loads);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SF123", Backend.last("/v3/shop/buyrefund/refundCode").params.get("code"));
        // shipper_code is the chosen carrier's code, SF, while the form displays its name.
        assertEquals("SF", Backend.last("/v3/shop/buyrefund/refundCode").params.get("shipper_code"));
        assertEquals("r1", Backend.last("/v3/shop/buyrefund/refundCode").params.get("refund_id"));
    }

    // Each refund status has its label and its one action
    @Test
    public void statusDecidesLabelAndAction() throws Exception {
        // Seven refunds with mixed status, type and shipping values, matched by index to the
        // expected labels below.
        Backend.put("/v3/shop/buyrefund/refundList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[" + String.join(",", refund("r1", "1", "1", "0"),
                refund("r3", "3", "2", "1"), refund("r4", "5", "2", "1"), refund("r5", "5", "1", "0"), refund("r6", "6", "1", "1"),
                refund("r7", "7", "1", "1"), refund("r8", "6", "2", "1")) + "]}}");
        RecyclerView rv = ShopOrderActivityTest.rows(Steps.start(UserRefundOrderActivity.class), 7);
        // A label without a slash means the action area is hidden. For example, r5 (status 5, type
        // 1) still offers re-applying just like r4 (status 5, type 2), while r7 (status 7) is
        // closed and has no action.
        String[] expect = {"等待商家处理", "等待商家确认收货/物流", "商家拒绝申请/再次申请", "商家拒绝申请/再次申请", "退款成功", "退款关闭", "退款成功/物流"};
        for (int i = 0; i < 7; i++) {
            assertEquals(expect[i], state(ShopOrderActivityTest.row(rv, i)));
        }
        // Row 1 is r3 with status 3; its action tracks the return and opens GoodsLogisticsAct with
        // the refund id and isRefund true.
        ShopOrderActivityTest.row(rv, 1).findViewById(R.id.tv_status_1).performClick();
        Intent track = Ui.started(GoodsLogisticsAct.class);
        assertEquals("r3", track.getStringExtra("id"));
        assertEquals(true, track.getBooleanExtra("isRefund", false));
        // Rows 2 and 3 show the same label and action but differ by type. Type 2 reopens
        // ApplyRefundActivity with again set to true, while type 1 opens the money-only form for
        // details d1.
        ShopOrderActivityTest.row(rv, 2).findViewById(R.id.tv_status_1).performClick();
        assertEquals(true, Ui.started(ApplyRefundActivity.class).getBooleanExtra("again", false));
        ShopOrderActivityTest.row(rv, 3).findViewById(R.id.tv_status_1).performClick();
        assertEquals("d1", Ui.started(ApplyRefundOnlyMoneyActivity.class).getStringExtra("details_id"));
        // Clicking the whole row rather than an action opens the refund detail; row 5 is r7, which
        // has no action.
        ShopOrderActivityTest.row(rv, 5).performClick();
        assertEquals("r7", Ui.started(UserRefundOrderDetailActivity.class).getStringExtra("refund_id"));
    }
}
