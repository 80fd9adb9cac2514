/*
 * Drives the refund-detail screen through its refund states, answering each request with a canned
 * details reply. show registers that reply and builds the activity once. On later calls it posts
 * an OrderRefreshEvent on the default EventBus so the same screen reloads. It then waits until the
 * refund reason shows the new reply and checks the header text. text, visibility and next all read
 * from the one shared activity, so the show calls inside a test act on a single screen in the
 * order written.
 */
package com.selvitec.live.activity.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.live.shoplib.bean.OrderRefreshEvent;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.newdata.LogisticsMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class UserRefundOrderDetailActivityTest {
    /**
     * Null until the first show in a test builds it. From then on later show calls refresh this
     * instance instead of launching a new one.
     */
    private UserRefundOrderDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Builds a details reply whose remark joins the status and the type, so show("2", "2") yields
     * a reason ending in "22". Each state therefore has its own reason text, which show's wait can
     * tell apart from the previous reply.
     */
    private static String details(String status, String type) {
        return "{\"c\":0,\"d\":{\"details\":{\"status\":\"" + status + "\",\"type\":\"" + type + "\",\"supplier_id\":\"0\","
                + "\"goods_name\":\"丝巾\",\"goods_price\":\"10.00\",\"num\":\"2\",\"order_amount\":\"20\",\"remark\":\"理由" + status + type + "\","
                + "\"refuse_reason\":\"已使用\",\"order_id\":\"o1\",\"details_id\":\"d1\",\"shipping_status\":\"1\",\"goods_id\":\"g1\","
                + "\"goods_img\":\"a.jpg\"},\"dialogue\":{\"store_uid\":\"u8\",\"name\":\"乙小店\",\"charId\":\"ch1\"}}}";
    }

    private void show(String status, String type, String header) throws Exception {
        Backend.put("/v3/shop/buyrefund/refundDetails", details(status, type));
        // Only the first call launches the screen. Its intent carries refund_id "r1", which the
        // first test checks was sent as the details request parameter.
        if (activity == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRefundOrderDetailActivity.class).putExtra("refund_id", "r1");
            activity = Robolectric.buildActivity(UserRefundOrderDetailActivity.class, intent).setup().get();
        } else {
            // Later calls reload the live screen with the event. The wait below only ends once the
            // new remark is shown, so it proves the reload fetched the reply just registered.
            EventBus.getDefault().post(new OrderRefreshEvent(6));
        }
        Backend.await(() -> ("理由" + status + type).equals(text(R.id.mTvRefundReason)));
        assertEquals(header, text(R.id.mTvType));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Takes an intent started by the activity first and otherwise one started through the
     * application context. It returns null only when neither has a pending start.
     */
    private Intent next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // An agreed refund asks for the return shipment; the seller can be contacted
    @Test
    public void agreedRefundAsksForTheShipment() throws Exception {
        show("2", "2", "商家已同意，等待买家退货");
        assertEquals("r1", Backend.last("/v3/shop/buyrefund/refundDetails").params.get("refund_id"));
        assertEquals("退货退款", text(R.id.mTvRefundType));
        assertEquals("填写物流信息", text(R.id.btn_refund_condition));
        // In state 2/2 the condition button opens the logistics form for refund r1. The contact
        // row opens a chat carrying the store's uid and name from the dialogue block.
        activity.findViewById(R.id.btn_refund_condition).performClick();
        Intent logistics = next();
        assertEquals(LogisticsMessageActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("r1", logistics.getStringExtra("refund_id"));
        activity.findViewById(R.id.ll_connection_user).performClick();
        Intent chat = next();
        assertEquals("u8", chat.getStringExtra("uid"));
        assertEquals("乙小店", chat.getStringExtra("name"));
    }

    // Status texts and buttons by state; a refused refund can be applied for again
    @Test
    public void statusTextsAndButtons() throws Exception {
        show("1", "1", "等待商家处理退货申请");
        assertEquals("仅退款", text(R.id.mTvRefundType));
        assertEquals("审核流程大概需要1-3个工作日，请耐心等待！", text(R.id.tv_order_refund_date));
        assertEquals(View.GONE, visibility(R.id.btn_refund_condition));
        // Status 3 with type 2 shows the logistics row. Status 6 hides it for type 1 and shows it
        // for type 2, so the row depends on the type as well as the status.
        show("3", "2", "等待卖家确认收货并退款");
        assertEquals(View.VISIBLE, visibility(R.id.rl_logistics));
        show("6", "1", "退款成功");
        assertEquals(View.VISIBLE, visibility(R.id.img_refund_success));
        assertEquals(View.GONE, visibility(R.id.rl_logistics));
        show("6", "2", "退款成功");
        assertEquals(View.VISIBLE, visibility(R.id.rl_logistics));
        // The logistics row passes the refund id as "id" and flags the view as a refund.
        activity.findViewById(R.id.rl_logistics).performClick();
        Intent logistics = next();
        assertEquals("r1", logistics.getStringExtra("id"));
        assertTrue(logistics.getBooleanExtra("isRefund", false));
        show("7", "2", "退款关闭");
        assertEquals(View.GONE, visibility(R.id.btn_refund_condition));
        // Status 5 puts the refuse reason into the date line and offers a new application. That
        // application carries the detail and order ids from the reply plus the "again" flag.
        show("5", "2", "商家拒绝了您的退款申请，退款关闭");
        assertEquals("原因：已使用", text(R.id.tv_order_refund_date));
        assertEquals("再次申请", text(R.id.btn_refund_condition));
        activity.findViewById(R.id.btn_refund_condition).performClick();
        Intent again = next();
        assertEquals(ApplyRefundActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("again", false));
        assertEquals("d1", again.getStringExtra("details_id"));
        assertEquals("o1", again.getStringExtra("order_id"));
    }
}
