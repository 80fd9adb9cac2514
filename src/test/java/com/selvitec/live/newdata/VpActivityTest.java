/*
 * Checks the list VpActivity builds from three answers. The activity list gives id a1, the goods
 * answer gives a title with no goods, and the time-interval answer gives one ended, one running
 * and one upcoming slot. The resulting list has two rows: a tab row with one tab per slot, and a
 * goods header carrying the title.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class VpActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // The time-slot sale shows one tab per slot above the activity goods, the running slot selected
    @Test
    public void timeSlotTabsAboveTheActivityGoods() throws Exception {
        Backend.put("/v3/shop/activity/getActivityList", "{\"c\":0,\"d\":{\"items\":[{\"activity_id\":\"a1\"}]}}");
        Backend.put("/v3/shop/activity/getGoodsListByActid", "{\"c\":0,\"d\":{\"title\":\"名品周\",\"data\":[]}}");
        // The tabs follow the order robbing, open, presell, so the running slot is tab 1 and the
        // upcoming 20:00 slot is tab 2.
        Backend.put("/v3/shop/Activity/timeInterval", "{\"c\":0,\"d\":{"
                + "\"robbing\":[{\"time\":\"10:00\",\"name\":\"已结束\"}],"
                + "\"open\":[{\"time\":\"14:00\",\"type\":\"1\",\"name\":\"抢购中\"}],"
                + "\"presell\":[{\"time\":\"20:00\",\"name\":\"即将开抢\"}]}}");
        VpActivity activity = Steps.start(VpActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_vp);
        // The adapter may still be null when polling starts, so it is checked for null before its
        // rows are counted.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        TabLayout tabs = Steps.row(list, 0).findViewById(R.id.tab_vp);
        assertEquals(3, tabs.getTabCount());
        // The upcoming slot's time 20:00 is shown with a next-day prefix.
        assertEquals("明日20:00", Steps.text(tabs.getTabAt(2).getCustomView(), R.id.tv_tab_time));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("名品周", ((TextView) Steps.row(list, 1).findViewById(R.id.iv_home_goods_quality)).getText().toString());
    }
}
