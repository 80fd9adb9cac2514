/*
 * Drives the seller's replay list on the host test runner. It sets replies for the list, share and
 * delete endpoints, then opens the screen from the seller centre. It checks both the request
 * parameters and the screen's reactions. The single test runs share, edit-mode delete and playback
 * in that order, because each step acts on the rows left by the step before: after 601 is deleted,
 * row 0 is 602.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(HostRunner.class)
public class SellerBackListActivityTest {
    private static String replay(String id, String share) {
        return "{\"anchor_live_log_id\":\"" + id + "\",\"anchor_live_title\":\"回放" + id + "\",\"anchor_live_like_total\":\"3\","
                + "\"anchor_live_log_share\":\"" + share + "\",\"anchor_live_img\":\"http://img.example/" + id + ".jpg\","
                + "\"anchor_live_log_playback_url\":\"http://v.example/" + id + ".mp4\",\"anchor_live_log_number\":\"n" + id + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // The list request must carry this UID as anchor_user_id, which is checked right after the
        // list loads.
        HnPrefUtils.setString("UID", "8");
    }

    // My replays: share one, delete one in edit mode, play the other
    @Test
    public void sharesDeletesAndPlaysReplays() throws Exception {
        // Entry order matters: 601 (unshared) becomes row 0 and 602 (shared) becomes row 1.
        Backend.put("/v3/live/anchor/anchorVideoList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"info\":{},\"list\":[" + replay("601", "N") + "," + replay("602", "Y") + "]}}");
        Backend.put("/v3/live/anchor/playbackShare", Screens.OK);
        Backend.put("/v3/live/playback/anchorDel", Screens.OK);
        SellerBackListActivity activity = fromSellerCentre(R.id.tv_back_list, SellerBackListActivity.class);
        RecyclerView grid = activity.findViewById(R.id.mRecycler);
        // The rows appear only after the list reply is handled, so the test waits for two items
        // before touching row 0.
        Backend.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("8", Backend.last("/v3/live/anchor/anchorVideoList").params.get("anchor_user_id"));
        TextView share = row(grid, 0).findViewById(R.id.tv_is_share_direct);
        share.performClick();
        // The share action on 601 must flip that row's label to 取消分享 once the share request
        // succeeds; the view is looked up again on every check.
        Backend.await(() -> "取消分享".equals(((TextView) row(grid, 0).findViewById(R.id.tv_is_share_direct)).getText().toString()));
        assertEquals("601", Backend.last("/v3/live/anchor/playbackShare").params.get("anchor_live_log_id"));
        assertEquals("分享成功", toast());
        // Tapping the title-bar subtitle enters edit mode: its text turns to 完成 and each row's
        // delete icon becomes visible.
        activity.findViewById(R.id.hn_base_subtitle).performClick();
        assertEquals("完成", ((TextView) activity.findViewById(R.id.hn_base_subtitle)).getText().toString());
        View delete = row(grid, 0).findViewById(R.id.iv_delete_back);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deletion goes through a confirmation dialog; the request for 601 is expected only after
        // its right-hand button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("601", Backend.last("/v3/live/playback/anchorDel").params.get("anchor_live_log_id"));
        // With 601 removed, row 0 is now 602, so tapping it opens playback with 602's URL.
        row(grid, 0).performClick();
        Intent play = awaitNext(activity);
        assertEquals(HnPlayBackVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://v.example/602.mp4", play.getStringExtra("anchor_live_log_playback_url"));
    }
}
