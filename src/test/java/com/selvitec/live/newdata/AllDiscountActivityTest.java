/*
 * Drives the seller's discount screens against per-path stubbed answers. The setup puts one
 * discount activity and one shop goods item. discounts() reaches the discount screen through the
 * seller centre, and loaded() waits for a list to hold a given number of rows. The tests add goods
 * and take one off, refuse an empty pick, keep rows after a failed load-more, and keep the page
 * open when the store has no activity. Every wait polls through Backend.await, so a step continues
 * only once the awaited text, row count or request has appeared.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.fragment;
import static com.selvitec.live.host.Steps.idle;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class AllDiscountActivityTest {
    @Before
    public void setUp() throws Exception {
        // Answers are put after Screens.start; a test that needs a different answer puts it again
        // before opening a screen, as noActivityKeepsThePageOpen does for the activity list.
        Screens.start();
        // The one activity has id act1, so later requests carry activity_id act1; its name is the
        // text discounts() waits for.
        Backend.put("/v3/shop/Discount/activity", "{\"c\":0,\"m\":\"ok\",\"d\":[{\"id\":\"act1\",\"name\":\"限时折扣\"}]}");
        // One goods item, id 21: the select screen's list settles at one row, and ticking row 0
        // sends goods_id 21.
        Backend.put("/v3/shop/Discount/shopGoodsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"goods_id\":\"21\",\"goods_name\":\"白茶\","
                + "\"goods_price\":\"50\",\"price\":\"60\",\"goods_stock\":\"9\",\"goods_img\":\"http://img.example/21.jpg\"}]}}");
    }

    /**
     * Goes seller centre, then marketing screen, then discount icon; follow asserts each started
     * screen and starts it from its own intent, so Steps.closeAll destroys it. Returns only once
     * the activity name is shown, so the activity answer has been handled before a caller taps
     * join.
     */
    private static AllDiscountActivity discounts() throws Exception {
        UserDiscountManageActivity marketing = fromSellerCentre(R.id.tv_discount_manage, UserDiscountManageActivity.class);
        marketing.findViewById(R.id.iv_discount_goods).performClick();
        AllDiscountActivity discount = follow(marketing, AllDiscountActivity.class);
        TextView name = discount.findViewById(R.id.tv_activity_name);
        Backend.await(() -> "限时折扣".equals(name.getText().toString()));
        return discount;
    }

    /**
     * The count must equal rows exactly; a list holding a different count never satisfies the
     * wait.
     */
    private static RecyclerView loaded(android.app.Activity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    // Add goods to the limited-time discount, then take one off it
    @Test
    public void addsGoodsToTheDiscountAndRemovesOne() throws Exception {
        // The add, own-discount-list and take-off answers are put before any screen opens, because
        // the flow below calls them without pausing in between.
        Backend.put("/v3/shop/Discount/discountAdd", Screens.OK);
        Backend.put("/v3/shop/Discount/discountList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"id\":\"d9\",\"goods_name\":\"白茶\",\"goods_price\":\"50\","
                + "\"price\":\"60\",\"cash\":\"5\",\"show_time\":\"10:00\",\"time_interval\":\"2h\",\"goods_img\":\"http://img.example/21.jpg\"}]}}");
        Backend.put("/v3/shop/Discount/lower", Screens.OK);
        AllDiscountActivity discount = discounts();
        discount.findViewById(R.id.tv_join_discount).performClick();
        SelectDiscountGoodsActivity select = follow(discount, SelectDiscountGoodsActivity.class);
        // Waits for the select screen's goods request first, then checks the store id carried
        // through the two screens.
        Backend.await(() -> Backend.last("/v3/shop/Discount/shopGoodsList") != null);
        assertEquals("s1", Backend.last("/v3/shop/Discount/shopGoodsList").params.get("store_id"));
        // row() lays the list out 20000 px tall so the holder for the single row exists before it
        // is ticked.
        row(loaded(select, 1), 0).performClick();
        select.findViewById(R.id.tv_submit_discount_goods).performClick();
        // The confirm dialog is found by its fragment tag; its right-hand button confirms the
        // submit.
        DialogFragment sure = fragment(select, "推广分享");
        sure.getDialog().findViewById(R.id.tv_widget_right).performClick();
        Backend.await(() -> "提交成功".equals(toast()));
        assertEquals("21", Backend.last("/v3/shop/Discount/discountAdd").params.get("goods_id"));
        assertEquals("act1", Backend.last("/v3/shop/Discount/discountAdd").params.get("activity_id"));
        // The select screen finishes itself on success; idle lets that run before the discount
        // screen is clicked again.
        assertTrue(select.isFinishing());
        idle();
        discount.findViewById(R.id.tv_look_discount).performClick();
        MyDiscountGoodsActivity mine = follow(discount, MyDiscountGoodsActivity.class);
        RecyclerView list = loaded(mine, 1);
        // Row 0 is item d9 from the discountList answer; its down icon sends the take-off request.
        row(list, 0).findViewById(R.id.iv_down_goods).performClick();
        // Both conditions must hold, so the assertions below run only after the request went out
        // and the loading layout reached EMPTY.
        Backend.await(() -> Backend.last("/v3/shop/Discount/lower") != null && mine.findViewById(R.id.mHnLoadingLayout) != null
                && ((HnLoadingLayout) mine.findViewById(R.id.mHnLoadingLayout)).getStatus() == HnLoadingLayout.EMPTY);
        assertEquals("d9", Backend.last("/v3/shop/Discount/lower").params.get("id"));
        assertEquals("act1", Backend.last("/v3/shop/Discount/lower").params.get("activity_id"));
    }

    // Submitting with no goods picked is refused
    @Test
    public void noGoodsPickedIsRefused() throws Exception {
        // Built directly with the extras the discount screen would pass, skipping the
        // seller-centre path.
        SelectDiscountGoodsActivity select = Robolectric.buildActivity(SelectDiscountGoodsActivity.class,
                new Intent().putExtra("store_id", "s1").putExtra("activity_id", "act1")).setup().get();
        loaded(select, 1);
        select.findViewById(R.id.tv_submit_discount_goods).performClick();
        // Checked right after the click with no wait: the refusal happens before any request, and
        // assertNull shows nothing reached discountAdd.
        assertEquals("请选择折扣商品", toast());
        assertNull(Backend.last("/v3/shop/Discount/discountAdd"));
    }

    // A failed load-more keeps the goods shown, and the next one asks for the same page again
    @Test
    public void failedLoadMoreKeepsTheGoods() throws Exception {
        SelectDiscountGoodsActivity select = Robolectric.buildActivity(SelectDiscountGoodsActivity.class,
                new Intent().putExtra("store_id", "s1").putExtra("activity_id", "act1")).setup().get();
        loaded(select, 1);
        // After page one has loaded, the goods answer becomes an error (c 1), so the next fetch
        // fails.
        Backend.put("/v3/shop/Discount/shopGoodsList", "{\"c\":1,\"m\":\"网络繁忙\"}");
        // With false, pull drags from y 500 up to -500 and lets go, which the refresh layout takes
        // as load-more.
        Steps.pull(select.findViewById(R.id.ptr_refresh), false);
        Backend.await(() -> "2".equals(Backend.last("/v3/shop/Discount/shopGoodsList").params.get("page")));
        // settle waits until the HTTP pool has been idle for three polls, so the failed answer is
        // handled before the status is checked.
        Steps.settle();
        assertEquals(HnLoadingLayout.SUCCESS, ((HnLoadingLayout) select.findViewById(R.id.mHnLoadingLayout)).getStatus());
        // Counts goods requests so far; the second pull must add one, and it asks for page 2
        // again.
        long asked = StubServer.requests().stream().filter(r -> r.path.endsWith("shopGoodsList")).count();
        Steps.pull(select.findViewById(R.id.ptr_refresh), false);
        Backend.await(() -> StubServer.requests().stream().filter(r -> r.path.endsWith("shopGoodsList")).count() > asked);
        assertEquals("2", Backend.last("/v3/shop/Discount/shopGoodsList").params.get("page"));
    }

    // A store with no discount activity still sees the discount page
    @Test
    public void noActivityKeepsThePageOpen() throws Exception {
        Backend.put("/v3/shop/Discount/activity", "{\"c\":0,\"m\":\"ok\",\"d\":[]}");
        AllDiscountActivity discount = Robolectric.buildActivity(AllDiscountActivity.class,
                new Intent().putExtra("store_id", "s1")).setup().get();
        // The wait plus settle let any reaction to the empty activity list run before isFinishing
        // is checked.
        Backend.await(() -> Backend.last("/v3/shop/Discount/activity") != null);
        Steps.settle();
        assertFalse(discount.isFinishing());
    }
}
