/*
 * Walks the trainee-package flow: the package list, the course page and the order page, each fed
 * by canned replies. setUp serves an open course with stock 5 and a single address "a1", and tests
 * override a path before building the screen that reads it. The helpers course and order build a
 * screen and return only once its start-up replies have been applied. orderIntent lets a test open
 * the order page without going through the course page. Payment is checked up to the pay entry
 * screen and back.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.model.TrainMessageModel;
import com.selvitec.live.newdata.TrainOrderDetailActivity;
import com.selvitec.live.qtyc.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class AnchorTrainActivityTest {
    /**
     * Course reply template whose single %d is the stock, so the same course can be served open
     * (5) or full (0).
     */
    private static final String COURSE = "{\"goods_name\":\"直播入门\",\"gift_price\":\"99\",\"act_gid\":\"8\",\"stock\":%d,"
            + "\"view_num\":\"30\",\"goods_img\":\"http://h5.example/a.jpg\",\"goods_imgs\":[\"http://h5.example/a.jpg\"],\"goods_detail\":[]}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // A non-empty token stands for a logged-in user on these screens.
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/shop/activity/getPinkGood", "{\"c\":0,\"d\":" + String.format(COURSE, 5) + "}");
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"d\":[{\"id\":\"a1\",\"nick\":\"张三\",\"phone\":\"13812345678\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"area\":\"西湖区\",\"detail\":\"文三路1号\"}]}");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the course page for act_gid "8" and returns once tv_name has text, that is, once the
     * course reply is on screen.
     */
    private static TrainMessageActivity course() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainMessageActivity.class).putExtra("act_gid", "8");
        TrainMessageActivity activity = Robolectric.buildActivity(TrainMessageActivity.class, intent).setup().get();
        Backend.await(() -> !text(activity, R.id.tv_name).isEmpty());
        return activity;
    }

    /**
     * Returns only when the certificate recipient is shown and ckPinkOrder has been requested, so
     * tests see the page after both start-up requests.
     */
    private static BuyTrainOrderActivity order(Intent intent) throws Exception {
        BuyTrainOrderActivity activity = Robolectric.buildActivity(BuyTrainOrderActivity.class, intent).setup().get();
        Backend.await(() -> !text(activity, R.id.mTvGetName).isEmpty() && Backend.last("/v3/shop/activity/ckPinkOrder") != null);
        return activity;
    }

    private static Intent orderIntent() {
        // Parses the same template with Gson into the course model and passes it as
        // "trainMessage", the extra the order page reads.
        TrainMessageModel.DBean course = new com.google.gson.Gson().fromJson(String.format(COURSE, 5), TrainMessageModel.DBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), BuyTrainOrderActivity.class).putExtra("trainMessage", course);
    }

    // Browse the packages, open a course, go on to its order
    @Test
    public void packageToCourseToOrder() throws Exception {
        Backend.put("/v3/shop/activity/getPinkGoodsList", "{\"c\":0,\"d\":[{\"title\":\"初级套餐\",\"list\":[{\"goods_name\":\"直播入门\","
                + "\"pink_num\":\"12\",\"gift_price\":\"99\",\"act_gid\":\"8\"}]}]}");
        Backend.put("/v3/shop/order/havePinkOrder", "{\"c\":0,\"d\":{\"have_paid\":0}}");
        AnchorTrainActivity list = Robolectric.buildActivity(AnchorTrainActivity.class).setup().get();
        RecyclerView groups = list.findViewById(R.id.rv_title_rv);
        // Row 0 of the group list holds its own nested list of packages. The click target is row 0
        // of that inner list.
        RecyclerView packages = Steps.row(groups, 0).findViewById(R.id.rv_content);
        Steps.row(packages, 0).findViewById(R.id.cl_content).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(TrainMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("8", started.getStringExtra("act_gid"));

        TrainMessageActivity course = course();
        // The price gets a currency sign and the stock a label prefix; stock 5 shows as "剩余名额:5".
        assertEquals("￥99", text(course, R.id.tv_fee));
        assertEquals("剩余名额:5", text(course, R.id.tv_stock));
        course.findViewById(R.id.tv_buy_gifts_goods).performClick();
        // The buy tap starts the order page only after a reply, so the test polls with peek before
        // taking the intent.
        Backend.await(() -> shadowOf(course).peekNextStartedActivity() != null);
        Intent buy = shadowOf(course).getNextStartedActivity();
        assertEquals(BuyTrainOrderActivity.class.getName(), buy.getComponent().getClassName());

        BuyTrainOrderActivity order = order(buy);
        assertEquals("直播入门", text(order, R.id.mTvGoodsName));
        assertEquals("证书收件人：张三", text(order, R.id.mTvGetName));
        // The address list is requested with type "1".
        assertEquals("1", Backend.last("/v3/shop/address/getMyAddress").params.get("type"));
    }

    // A full course, an already bought package and an unpaid order
    @Test
    public void fullCourseBoughtPackageAndUnpaidOrder() throws Exception {
        Backend.put("/v3/shop/activity/getPinkGood", "{\"c\":0,\"d\":" + String.format(COURSE, 0) + "}");
        TrainMessageActivity full = course();
        // With stock 0 the buy button changes its text, the stock line changes its text and the
        // button is disabled.
        assertEquals("报名已结束", text(full, R.id.tv_buy_gifts_goods));
        assertEquals("学员已满", text(full, R.id.tv_stock));
        assertFalse(full.findViewById(R.id.tv_buy_gifts_goods).isEnabled());

        Backend.put("/v3/shop/activity/getPinkGood", "{\"c\":0,\"d\":" + String.format(COURSE, 5) + "}");
        // have_paid 1 makes the buy tap show a toast and start nothing.
        Backend.put("/v3/shop/order/havePinkOrder", "{\"c\":0,\"d\":{\"have_paid\":1}}");
        TrainMessageActivity bought = course();
        bought.findViewById(R.id.tv_buy_gifts_goods).performClick();
        Backend.await(() -> "已购买培训套餐无需重复购买".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bought).getNextStartedActivity());

        // When ckPinkOrder returns an order id, the order page shows a dialog tagged "重新下单". Its
        // right button opens the order detail with that id as orderId.
        Backend.put("/v3/shop/activity/ckPinkOrder", "{\"c\":0,\"d\":{\"order_id\":\"o77\"}}");
        BuyTrainOrderActivity order = order(orderIntent());
        Backend.await(() -> order.getSupportFragmentManager().findFragmentByTag("重新下单") != null);
        // Idling the main looper lets the dialog finish showing, so getDialog has a view to
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment unpaid = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("重新下单");
        unpaid.getDialog().findViewById(R.id.tv_widget_right).performClick();
        Intent detail = shadowOf(order).getNextStartedActivity();
        assertEquals(TrainOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o77", detail.getStringExtra("orderId"));
    }

    // Submit needs an address and a pay method; WeChat pay, cancelled, leaves the order to pay again
    @Test
    public void payByWeChatCancelledShowsRetry() throws Exception {
        Backend.put("/v3/shop/activity/subPinkOrder", "{\"c\":0,\"d\":{\"order_id\":\"o9\"}}");
        Backend.put("/v3/shop/payment/goPay", "{\"c\":0,\"d\":{\"data\":{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\","
                + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"timestamp\":\"1\",\"sign\":\"s\"}}}");
        BuyTrainOrderActivity order = order(orderIntent());
        order.findViewById(R.id.mTvCommit).performClick();
        // Submitting with no pay method chosen stops at a toast before any request is sent.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.mBoxWx).performClick();
        order.findViewById(R.id.mTvCommit).performClick();
        // The one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] paid = new Intent[1];
        Backend.await(() -> (paid[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), paid[0].getComponent().getClassName());
        // The submit carries the chosen pay type, the default address a1 and act_gid 8. goPay is
        // then called with the returned order id o9.
        StubServer.Request sub = Backend.last("/v3/shop/activity/subPinkOrder");
        assertEquals("wxPay", sub.params.get("pay_type"));
        assertEquals("a1", sub.params.get("address_id"));
        assertEquals("8", sub.params.get("act_gid"));
        assertEquals("o9", Backend.last("/v3/shop/payment/goPay").params.get("order_id"));

        // Running the pay entry screen with the same intent and idling reports back to the order
        // page, which switches to its failure and "continue paying" state.
        Robolectric.buildActivity(WXPayEntryActivity.class, paid[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败！", text(order, R.id.tv_pay_failure));
        assertEquals("继续支付", text(order, R.id.mTvCommit));
        // Back on an unpaid order shows a dialog tagged "确认退出" and leaves the activity open.
        order.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(order.getSupportFragmentManager().findFragmentByTag("确认退出"));
        assertFalse(order.isFinishing());
    }

    // Without a default address the order asks for one
    @Test
    public void orderNeedsAnAddress() throws Exception {
        // An empty address list means there is no default address.
        Backend.put("/v3/shop/address/getMyAddress", "{\"c\":0,\"d\":[]}");
        BuyTrainOrderActivity order = Robolectric.buildActivity(BuyTrainOrderActivity.class, orderIntent()).setup().get();
        Backend.await(() -> Backend.last("/v3/shop/address/getMyAddress") != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a pay method gets submit past that check, so the toast comes from the address
        // rule and no order request is made.
        order.findViewById(R.id.mBoxAli).performClick();
        order.findViewById(R.id.mTvCommit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/shop/activity/subPinkOrder"));
    }
}
