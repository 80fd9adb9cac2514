/*
 * Tests an anchor's replay screen. open() builds it for anchor 22, and the setup stores UID 1. One
 * test follows the anchor, likes a replay and opens its playback; the other checks that an error
 * answer shows its message and then closes the screen.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnPlayBackVideoActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(HostRunner.class)
public class DirectBackInfoActivityTest {
    private DirectBackInfoActivity open() {
        return Robolectric.buildActivity(DirectBackInfoActivity.class,
                new Intent().putExtra("anchor_user_id", "22")).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // The stored UID is 1, a different user from the anchor 22 whose replays are opened.
        HnPrefUtils.setString("UID", "1");
    }

    // An anchor's replays: follow, like a replay, play it
    @Test
    public void followsLikesAndPlaysAReplay() throws Exception {
        // The answer holds one replay, yet the list counts two items (line below), so the replay
        // sits at adapter position 1.
        Backend.put("/v3/live/anchor/anchorVideoList", "{\"c\":0,\"m\":\"ok\",\"d\":{"
                + "\"info\":{\"is_follow\":\"0\",\"user_fans_total\":\"10\",\"user_nickname\":\"小王\",\"anchor_user_id\":\"22\"},"
                + "\"list\":[{\"anchor_live_log_id\":\"501\",\"is_vote\":\"0\",\"anchor_live_like_total\":\"3\",\"play_num\":\"8\",\"share\":\"http://h5.shop.example/s\","
                + "\"anchor_live_log_number\":\"n1\",\"anchor_live_log_playback_url\":\"http://v.example/1.mp4\",\"anchor_live_img\":\"http://img.example/r.jpg\",\"live_goods\":[]}]}}");
        Backend.put("/v3/user/follow/add", Screens.OK);
        // The like answer reports is_fabulous 1.
        Backend.put("/v3/shop/Fabulous/liveFabulous", "{\"c\":0,\"m\":\"ok\",\"d\":{\"is_fabulous\":\"1\"}}");
        DirectBackInfoActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_direct_back);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        // The follow text changes only after the follow answer, and the request carries the
        // anchor's id 22.
        activity.findViewById(R.id.ll_user_follow).performClick();
        TextView follow = activity.findViewById(R.id.tv_follow);
        Backend.await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("22", Backend.last("/v3/user/follow/add").params.get("user_id"));
        View replay = row(list, 1);
        replay.findViewById(R.id.iv_direct_thumb_love).performClick();
        Backend.await(() -> "点赞成功".equals(toast()));
        assertEquals("501", Backend.last("/v3/shop/Fabulous/liveFabulous").params.get("anchor_live_log_id"));
        // The like total goes from 3 in the list answer to 4; row 1 is fetched again on every poll
        // rather than reusing the earlier view.
        Backend.await(() -> "4个赞".equals(((TextView) row(list, 1).findViewById(R.id.tv_anchor_live_like_total)).getText().toString()));
        row(list, 1).findViewById(R.id.iv_anchor_live_img).performClick();
        // Tapping the replay's image starts the playback screen, carrying the playback URL and log
        // number as extras.
        Intent play = awaitNext(activity);
        assertEquals(HnPlayBackVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://v.example/1.mp4", play.getStringExtra("anchor_live_log_playback_url"));
        assertEquals("n1", play.getStringExtra("anchor_live_log_number"));
    }

    // An error answer is a toast, then the screen closes a second later
    @Test
    public void errorAnswerClosesTheScreen() throws Exception {
        // An error answer with code 404 and a message.
        Backend.put("/v3/live/anchor/anchorVideoList", "{\"c\":404,\"m\":\"主播不存在\",\"d\":null}");
        DirectBackInfoActivity activity = open();
        Backend.await(() -> "主播不存在".equals(toast()));
        // Each poll advances the main looper clock by 100 ms, so a close about a second later is
        // seen after roughly ten polls.
        Backend.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.isFinishing();
        });
        assertTrue(activity.isFinishing());
    }
}
