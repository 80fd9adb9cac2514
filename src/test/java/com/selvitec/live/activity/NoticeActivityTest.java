/*
 * Drives NoticeActivity against canned backend responses. The exhibition list loads while the
 * screen starts. Selecting the second sort tab loads the live previews, and clicking a preview row
 * starts a detail screen. Both stubs are registered before the activity is built, so each request
 * finds its answer whichever step sends it. One frame view holds both lists and is looked up only
 * once.
 */
package com.selvitec.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.DirectTrailerDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // Exhibition previews first; the live-preview tab opens a preview's detail
    @Test
    public void exhibitionAndLivePreviews() throws Exception {
        // Registered before building the activity because setup() already sends the exhibition
        // request and the first list fills from it.
        Backend.put("/v3/partner/partner/partnertrailerList", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"p5\",\"title\":\"秋季展\","
                + "\"start_time\":\"2000000000\",\"end_time\":\"2000086400\"}]}}}");
        Backend.put("/v3/preview/livepreview/previewList", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"t9\",\"title\":\"新品预告\","
                + "\"background\":\"http://h5.example/b.jpg\",\"failure_time\":\"1900000000\",\"view_num\":\"12\"}]}}}");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ViewGroup frame = activity.findViewById(R.id.fl_live_center);
        RecyclerView exhibitions = frame.findViewById(R.id.zhan_hui_list);
        // Steps.row hands back a laid-out row, so the request has already been recorded when its
        // op parameter is checked below.
        View exhibition = Steps.row(exhibitions, 0);
        assertEquals("5", Backend.last("/v3/partner/partner/partnertrailerList").params.get("op"));
        assertEquals("秋季展", ((TextView) exhibition.findViewById(R.id.text_view1)).getText().toString());

        ((TabLayout) activity.findViewById(R.id.tl_sort)).getTabAt(1).select();
        // The tab change sends the preview request asynchronously. Waiting until Backend records
        // it gives the second list its data before a row is read.
        Backend.await(() -> Backend.last("/v3/preview/livepreview/previewList") != null);
        RecyclerView previews = frame.findViewById(R.id.recyclerview);
        Steps.row(previews, 0).performClick();
        // The click's started intent is recorded on the activity's shadow, not launched. That lets
        // the test check the target class and the trailer_id taken from the stubbed item "t9".
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectTrailerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t9", detail.getStringExtra("trailer_id"));
    }
}
