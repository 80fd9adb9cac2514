/*
 * Covers two tabs of the live center as a guest (empty token). The recommended tab loads
 * isliverecommend page by page, and a pull appends the next page. The replay tab lists anchorList
 * entries, and a guest's click on one starts a login path carrying the type homeJoinHotBack. After
 * a token is stored and StartLoginTypeEvent is posted with that type, the pending replay opens for
 * anchor a2. The stub answers every page with the same body.
 */
package com.selvitec.live.fragment.liveCenter;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.LiveCenterActivity;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class LiveCenterFragmentsTest {
    /**
     * One recommended shop whose table field holds comma-separated tags.
     */
    private static final String SHOWS = "{\"c\":0,\"m\":\"ok\",\"d\":{\"store\":{\"items\":[{\"store_name\":\"一号店\",\"table\":\"茶,酒\","
            + "\"anchor_is_live\":\"N\",\"certification_type\":\"user_shop\",\"img\":\"http://img.example/1.jpg\"}]}}}";

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // An empty token makes the user a guest, which the replay step depends on.
        HnPrefUtils.setString("TOKEN", "");
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test // Live center: recommended shows page by page; a guest's replay resumes after login
    public void liveCenterPagesAndReplays() throws Exception {
        Backend.put("/v3/shop/home/isliverecommend", SHOWS);
        Backend.put("/v3/live/live/anchorList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"data\":[{\"user_id\":\"a2\",\"anchor_is_live\":\"N\","
                + "\"anchor_live_img\":\"http://img.example/2.jpg\",\"play_num\":\"5\"}]}}");
        LiveCenterActivity center = Steps.start(LiveCenterActivity.class, null);
        LiveingRecommendFragment recommended = Steps.fragment(center, LiveingRecommendFragment.class);
        Backend.await(() -> list(recommended, R.id.ge_ren_list).getAdapter().getItemCount() == 1);
        // The comma-separated tags 茶,酒 must be shown joined by a space.
        assertEquals("茶 酒", ((TextView) Steps.row(list(recommended, R.id.ge_ren_list), 0).findViewById(R.id.text_view2)).getText().toString());
        Steps.pull(recommended.getView().findViewById(R.id.refreshLayout), false);
        // The pull asks for page 2, and the same stubbed shop is appended, so the list reaches two
        // rows.
        Backend.await(() -> list(recommended, R.id.ge_ren_list).getAdapter().getItemCount() == 2);
        assertEquals("2", Backend.last("/v3/shop/home/isliverecommend").params.get("page"));

        ((TabLayout) center.findViewById(R.id.tl_sort)).getTabAt(2).select();
        ReplayLiveFragment replays = Steps.fragment(center, ReplayLiveFragment.class);
        Backend.await(() -> list(replays, R.id.recyclerview).getAdapter().getItemCount() == 2);
        // The replay list is awaited at two rows, and the second row (index 1) is clicked.
        Steps.row(list(replays, R.id.recyclerview), 1).performClick();
        // As a guest, the click starts a screen whose type extra is homeJoinHotBack instead of the
        // replay.
        assertEquals("homeJoinHotBack", Steps.next(center).getStringExtra("type"));
        HnPrefUtils.setString("TOKEN", "t1");
        // With a token now stored, posting the login event with the same type must open the
        // replay; its anchor_user_id a2 comes from the anchorList answer.
        EventBus.getDefault().post(new StartLoginTypeEvent("homeJoinHotBack"));
        assertEquals("a2", Steps.next(center).getStringExtra("anchor_user_id"));
    }
}
