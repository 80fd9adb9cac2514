/*
 * Tests two refund forms, ApplyRefundActivity for return and refund and
 * ApplyRefundOnlyMoneyActivity for refund only, against one stubbed goods answer and two submit
 * endpoints. start builds either form with order, detail and again extras, then waits until the
 * total price has loaded. pickSecondReason chooses a reason through the refundReason dialog.
 * detailOpened checks that submitting opens the refund detail and finishes the form. Each submit
 * endpoint answers with its own refund id, r1 or r2, so the id in the opened detail shows which
 * one was called.
 */
package com.selvitec.live.activity.refund;

import static com.selvitec.live.host.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ApplyRefundActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The goods answer drives the form: price is the shown total, coupon_price the deducted
        // part, and goods_number 3 is both the starting and the largest quantity.
        Backend.put("/v3/shop/buyrefund/refundGoods", "{\"c\":0,\"d\":{\"coupon_price\":\"5.00\",\"price\":\"30.00\",\"goods_list\":{"
                + "\"goods_name\":\"丝巾\",\"goods_attr\":\"红色\",\"goods_number\":\"3\",\"goods_price\":\"10.00\",\"goods_img\":\"a.jpg\"}}}");
        Backend.put("/v3/shop/buyrefund/refundApply", "{\"c\":0,\"d\":{\"refund_id\":\"r1\"}}");
        Backend.put("/v3/shop/buyrefund/refundApplyAgain", "{\"c\":0,\"d\":{\"refund_id\":\"r2\"}}");
    }

    /**
     * Generic over the form class so both forms start the same way. again is passed as a boolean
     * extra.
     */
    private static <T extends Activity> T start(Class<T> type, boolean again) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("order_id", "o1")
                .putExtra("details_id", "d1").putExtra("again", again);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Waits for the goods response, since the total price label stays empty until it is bound.
        Backend.await(() -> text(activity, R.id.tv_refund_all_price).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickSecondReason(AppCompatActivity activity) {
        tap(activity.findViewById(R.id.rl_apply_refund));
        DialogFragment reasons = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("refundReason");
        // The second reason row fills tv_refund_reason with the text the submit later sends as
        // remark. Idling lets the dialog's click reach the form.
        reasons.getDialog().findViewById(R.id.rl_reason_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent detailOpened(Activity activity) throws Exception {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserRefundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Submitting also finishes the form, not only opens the detail.
        assertTrue(activity.isFinishing());
        return detail;
    }

    // Return and refund: quantity, goods received, reason, then the refund detail
    @Test
    public void returnAndRefund() throws Exception {
        ApplyRefundActivity activity = start(ApplyRefundActivity.class, false);
        assertEquals("3", text(activity, R.id.tv_count_goods));
        assertEquals("￥30.00元", text(activity, R.id.tv_refund_all_price));
        assertEquals("已减去优惠部分金额：5.00元", text(activity, R.id.tv_order_coupon_money));
        activity.findViewById(R.id.tv_add_count).performClick();
        // At quantity 3, the maximum, the add button only shows a toast.
        assertEquals("已达上限", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_subtract_count).performClick();
        // Each quantity change sends refundGoods again with num: 3 minus 1 gives num 2.
        Backend.await(() -> "2".equals(Backend.last("/v3/shop/buyrefund/refundGoods").params.get("num")));

        // Validation runs in order: refund type first, then reason. Each missing choice stops the
        // submit with its own toast.
        activity.findViewById(R.id.btn_submit_refund_receive).performClick();
        assertEquals("请选择退款类型", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.cb_receive_goods).performClick();
        activity.findViewById(R.id.btn_submit_refund_receive).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        pickSecondReason(activity);
        assertEquals("商品描述不符", text(activity, R.id.tv_refund_reason));
        activity.findViewById(R.id.btn_submit_refund_receive).performClick();
        assertEquals("r1", detailOpened(activity).getStringExtra("refund_id"));
        StubServer.Request sent = Backend.last("/v3/shop/buyrefund/refundApply");
        // Checking goods received sends type 2, and the changed quantity goes out as num 2.
        assertEquals("2", sent.params.get("num"));
        assertEquals("2", sent.params.get("type"));
        assertEquals("o1", sent.params.get("order_id"));
        assertEquals("商品描述不符", sent.params.get("remark"));
    }

    // A quantity of 1000 shows as "1000" and the minus button steps it down to 999
    @Test
    public void largeQuantityStepsDown() throws Exception {
        Backend.put("/v3/shop/buyrefund/refundGoods", "{\"c\":0,\"d\":{\"coupon_price\":\"5.00\",\"price\":\"30.00\",\"goods_list\":{"
                + "\"goods_name\":\"丝巾\",\"goods_attr\":\"红色\",\"goods_number\":\"1000\",\"goods_price\":\"10.00\",\"goods_img\":\"a.jpg\"}}}");
        ApplyRefundActivity activity = start(ApplyRefundActivity.class, false);
        assertEquals("1000", text(activity, R.id.tv_count_goods));
        // 1000 minus 1 shows 999 in the count and is sent as num 999.
        activity.findViewById(R.id.tv_subtract_count).performClick();
        assertEquals("999", text(activity, R.id.tv_count_goods));
        Backend.await(() -> "999".equals(Backend.last("/v3/shop/buyrefund/refundGoods").params.get("num")));
    }

    // Refund only, applied again after a refusal, goes to the re-apply endpoint with the full quantity
    @Test
    public void refundOnlyAppliesAgain() throws Exception {
        // The refund-only form has no type to pick, so the first submit already asks for a reason.
        ApplyRefundOnlyMoneyActivity activity = start(ApplyRefundOnlyMoneyActivity.class, true);
        activity.findViewById(R.id.btn_submit_refund_receive).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        pickSecondReason(activity);
        activity.findViewById(R.id.btn_submit_refund_receive).performClick();
        assertEquals("r2", detailOpened(activity).getStringExtra("refund_id"));
        StubServer.Request sent = Backend.last("/v3/shop/buyrefund/refundApplyAgain");
        // With no quantity change, the full stubbed quantity 3 is sent with type 1 and the
        // details_id extra.
        assertEquals("3", sent.params.get("num"));
        assertEquals("1", sent.params.get("type"));
        assertEquals("d1", sent.params.get("details_id"));
    }
}
