/*
 * Tests two home pages inside HnMainActivity while logged out, with TOKEN empty: the personal-show
 * store grid and the discount slot tabs with their goods. home() clears the activity starts made
 * while the main screen was set up, so getNextStartedActivity returns only what a test's clicks
 * start. Slots come from timeInterval in robbing, open and presell groups and appear as tabs.
 * Selecting a tab requests that slot's discount goods with its time and a type.
 */
package com.selvitec.live.LGF.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class LGFHomePagesTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "");
    }

    private static HnMainActivity home() {
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        // Starts made during setup would otherwise be returned before the ones a test's clicks
        // cause.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // The personal-show store grid opens a store page or a company video
    @Test
    public void personalShowOpensStoreOrVideo() throws Exception {
        Backend.put("/v3/shop/home/recommended", "{\"c\":0,\"d\":{\"store\":{\"items\":[{\"store_name\":\"乙小店\",\"table\":\"女装,童装\","
                + "\"store_id\":\"s3\",\"certification_type\":\"company\",\"anchor_is_live\":\"N\",\"video\":\"http://h5.example/v.mp4\"}]}}}");
        HnMainActivity main = home();
        RecyclerView grid = main.findViewById(R.id.ge_ren_view_pager).findViewById(R.id.ge_ren_list);
        // The store sits at position 1 of the grid, not 0.
        View store = Steps.row(grid, 1);
        assertEquals("乙小店", text(store, R.id.text_view1));
        // The comma-separated table field is shown space-separated, and certification_type company
        // is labelled 企业卖家.
        assertEquals("女装 童装", text(store, R.id.text_view2));
        assertEquals("企业卖家", text(store, R.id.text_view3));
        // image_view2 opens the store page, while tapping the row itself, with anchor_is_live N
        // and a video set, opens the company video.
        store.findViewById(R.id.image_view2).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s3", shop.getStringExtra("store_id"));
        store.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://h5.example/v.mp4", video.getStringExtra("video_url"));
    }

    /**
     * Scans the whole request log and keeps the last discount request that has no page parameter,
     * skipping any that carry one. Returns null when there is none.
     */
    private static StubServer.Request lastSlotRequest() {
        StubServer.Request found = null;
        for (StubServer.Request r : StubServer.requests()) {
            if (r.path.equals("/v3/shop/activity/discount") && !r.params.containsKey("page")) {
                found = r;
            }
        }
        return found;
    }

    // Discount slots yesterday / today / tomorrow, today's running slot first
    @Test
    public void discountSlotsLoadTheirGoods() throws Exception {
        Backend.put("/v3/shop/Activity/timeInterval", "{\"c\":0,\"d\":{"
                + "\"robbing\":[{\"time\":\"10:00\",\"name\":\"已结束\",\"stats\":\"robbing\"}],"
                + "\"open\":[{\"time\":\"12:00\",\"type\":\"0\",\"name\":\"已开抢\",\"stats\":\"open\"},"
                + "{\"time\":\"14:00\",\"type\":\"1\",\"name\":\"抢购中\",\"stats\":\"open\"}],"
                + "\"presell\":[{\"time\":\"20:00\",\"name\":\"即将开抢\",\"stats\":\"presell\"}]}}");
        Backend.put("/v3/shop/activity/discount", "{\"c\":0,\"d\":{\"items\":[{\"goods_name\":\"丝巾\",\"goods_img\":\"http://h5.example/g.jpg\",\"price\":\"10\","
                + "\"goods_price\":\"8.00\",\"goods_id\":\"g1\",\"label_name\":[\"包邮:#FF0000\"]}]}}");
        HnMainActivity main = home();
        ViewGroup page = main.findViewById(R.id.home_goods_quality_view_pager);
        TabLayout tabs = page.findViewById(R.id.tab_discount_goods);
        // Four tabs are expected: one robbing slot, two open slots and one presell slot.
        Backend.await(() -> tabs.getTabCount() == 4 && lastSlotRequest() != null);
        // Tab 2 is the open slot marked type 1, the one in progress, and it starts selected.
        assertEquals(2, tabs.getSelectedTabPosition());
        // The robbing slot is labelled with the 昨日 prefix and the presell slot with 明日.
        assertEquals("昨日10:00", text(tabs.getTabAt(0).getCustomView(), R.id.tv_tab_time));
        assertEquals("明日20:00", text(tabs.getTabAt(3).getCustomView(), R.id.tv_tab_time));
        assertEquals("14:00", lastSlotRequest().params.get("timeInterval"));
        // The selected running slot is requested as type 2 with its time 14:00. Selecting the
        // presell slot below sends type 3 with 20:00.
        assertEquals("2", lastSlotRequest().params.get("type"));
        RecyclerView goods = page.findViewById(R.id.rv_home_discount_goods);
        // Goods in the running slot show 立即抢购; in the presell slot they show 未开抢.
        assertEquals("立即抢购", text(Steps.row(goods, 0), R.id.tv_start_discount_goods));

        tabs.getTabAt(3).select();
        Backend.await(() -> "3".equals(lastSlotRequest().params.get("type")));
        assertEquals("20:00", lastSlotRequest().params.get("timeInterval"));
        Backend.await(() -> "未开抢".equals(text(Steps.row(goods, 0), R.id.tv_start_discount_goods)));
        Steps.row(goods, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("goods_id"));
        // Goods opened from the discount list carry isDiscount true alongside goods_id.
        assertTrue(detail.getBooleanExtra("isDiscount", false));
    }
}
