/*
 * Opens a live-preview detail page for a given preview id, then follows and unfollows its anchor
 * and plays its video, all against stubbed answers. The detail request must carry the intent's
 * trailer_id. The follow button's label comes from is_follow. The preview row opens the video
 * player with the preview's video URL.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class DirectTrailerDetailActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
        // The signed-in user id "1" differs from the preview owner's user_id "44", so the page
        // treats the anchor as someone else.
        HnPrefUtils.setString("UID", "1");
    }

    // A live preview: unfollow the anchor, then open the preview video
    @Test
    public void showsThePreviewFollowsAndOpensTheVideo() throws Exception {
        // is_follow "1" makes the follow label start as 已关注; the single goods entry and the
        // preview content fill the list.
        Backend.put("/v3/preview/livepreview/userPreviewDetails", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_follow\":\"1\",\"user_fans_total\":\"5\","
                + "\"user_id\":\"44\",\"user_nickname\":\"茶园小李\",\"content\":\"春茶预告\",\"videos\":\"http://v.example/p.mp4\",\"videos_img\":\"http://img.example/p.jpg\","
                + "\"failure_time\":\"1700000000\",\"view_num\":\"9\",\"goods_id\":[{\"goods_id\":\"g1\",\"goods_name\":\"龙井\",\"goods_img\":\"http://img.example/g1.jpg\",\"goods_price\":\"88\",\"act_catid\":\"0\"}]}}");
        Backend.put("/v3/user/follow/delete", Screens.OK);
        DirectTrailerDetailActivity activity = Robolectric.buildActivity(DirectTrailerDetailActivity.class,
                new Intent().putExtra("trailer_id", "t9")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_direct_back);
        // With this payload the list settles at two rows, and row 1 holds the preview title and
        // image used below.
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("t9", Backend.last("/v3/preview/livepreview/userPreviewDetails").params.get("id"));
        TextView follow = activity.findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
        // Tapping while followed sends follow/delete for user 44, and on success the label flips
        // back to 关注.
        activity.findViewById(R.id.ll_user_follow).performClick();
        Backend.await(() -> "关注".equals(follow.getText().toString()));
        assertEquals("44", Backend.last("/v3/user/follow/delete").params.get("user_id"));
        assertEquals("春茶预告", ((TextView) row(list, 1).findViewById(R.id.tv_anchor_live_title)).getText().toString());
        row(list, 1).findViewById(R.id.iv_anchor_live_img).performClick();
        // awaitNext returns the next intent the activity starts, here the video player carrying
        // the preview's URL and a name.
        Intent video = awaitNext(activity);
        assertEquals(CompanyVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://v.example/p.mp4", video.getStringExtra("video_url"));
        assertNotNull(video.getStringExtra("video_name"));
    }
}
