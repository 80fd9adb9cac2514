/*
 * Tests LiveCenterActivity's anchor list against set Backend answers. Live rows, video rows, the
 * other two tabs and the empty list are covered. A live row with an anchor id asks live/room and
 * then starts the audience screen. A row that is not live opens the video at once, and a live row
 * with no id only toasts.
 */
package com.selvitec.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class LiveCenterActivityTest {
    /**
     * Fields shared by every item; certification_type user_shop is shown as 个人卖家.
     */
    private static final String ROW = "\"certification_type\":\"user_shop\",\"company_name\":\"甲公司\",\"name\":\"张三\"";

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Returns the row at index from the ge_ren_list list, through Steps.row.
     */
    private static View row(LiveCenterActivity activity, int index) throws Exception {
        RecyclerView list = activity.findViewById(R.id.ge_ren_list);
        return Steps.row(list, index);
    }

    // Recommended anchors open the live room or the video; the other tabs load theirs
    @Test
    public void recommendedAnchorsOpenRoomOrVideo() throws Exception {
        // Item 0 is live with anchor u7, and item 1 is not live and carries a video URL.
        Backend.put("/v3/shop/home/isliverecommend", "{\"c\":0,\"d\":{\"store\":{\"items\":[{" + ROW
                + ",\"anchor_is_live\":\"Y\",\"anchor_user_id\":\"u7\"},{" + ROW + ",\"anchor_is_live\":\"N\",\"video\":\"http://h5.example/v.mp4\"}]}}}");
        Backend.put("/v3/live/live/room", "{\"c\":0,\"d\":{\"anchors\":[{\"user_id\":\"u6\"},{\"user_id\":\"u7\"}]}}");
        LiveCenterActivity activity = Robolectric.buildActivity(LiveCenterActivity.class).setup().get();
        View live = row(activity, 0);
        assertEquals("个人卖家", ((TextView) live.findViewById(R.id.text_view3)).getText().toString());
        // The marker in text_view4 is visible on a live row.
        assertEquals(View.VISIBLE, live.findViewById(R.id.text_view4).getVisibility());
        live.performClick();
        // The room request is answered before the audience screen starts, so the start has to be
        // awaited.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(HnAudienceActivity.class.getName(), room.getComponent().getClassName());
        // The row's anchor_user_id is what the room request sends.
        assertEquals("u7", Backend.last("/v3/live/live/room").params.get("anchor_user_id"));
        // The video row starts its screen at once, with no request and no await.
        row(activity, 1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://h5.example/v.mp4", video.getStringExtra("video_url"));

        TabLayout tabs = activity.findViewById(R.id.tl_sort);
        // Tabs 1 and 2 each load from their own endpoint when selected; the third sends type hot.
        tabs.getTabAt(1).select();
        Backend.await(() -> Backend.last("/v3/shop/home/islive") != null);
        tabs.getTabAt(2).select();
        Backend.await(() -> Backend.last("/v3/live/live/anchorList") != null);
        assertEquals("hot", Backend.last("/v3/live/live/anchorList").params.get("type"));
    }

    // A live anchor without an id has left; an empty list says so
    @Test
    public void anchorLeftAndEmptyList() throws Exception {
        // A live item without anchor_user_id must toast 主播已离开 and never ask for the room.
        Backend.put("/v3/shop/home/isliverecommend", "{\"c\":0,\"d\":{\"store\":{\"items\":[{" + ROW + ",\"anchor_is_live\":\"Y\"}]}}}");
        LiveCenterActivity activity = Robolectric.buildActivity(LiveCenterActivity.class).setup().get();
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("主播已离开", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/live/live/room"));

        Backend.put("/v3/shop/home/isliverecommend", "{\"c\":0,\"d\":{\"store\":{\"items\":[]}}}");
        LiveCenterActivity empty = Robolectric.buildActivity(LiveCenterActivity.class).setup().get();
        // An empty reply still yields row 0, a placeholder whose mTvEmpty reads 暂无直播秀.
        assertEquals("暂无直播秀", ((TextView) row(empty, 0).findViewById(R.id.mTvEmpty)).getText().toString());
    }
}
