/*
 * Tests ZhanQuLikeDYActivity. It builds one tab and one fragment per pavilion from the pavilion
 * list, and the first fragment shows a feed of exhibitor videos. start builds the activity from an
 * intent carrying the exhibition's extras. firstRow waits until both pavilion fragments exist and
 * the first one's list has a row. setUp registers two pavilions, so every test sees two tabs. Each
 * test adds its own exhibitor answer before calling start.
 */
package com.selvitec.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(HostRunner.class)
public class ZhanQuLikeDYActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.put("/v3/partner/partner/pavilionList",
                "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"7\",\"title\":\"一号馆\"},{\"id\":\"8\",\"title\":\"二号馆\"}]}}}");
    }

    private ZhanQuLikeDYActivity start() {
        // partner_id 5 is the value the exhibitor request must carry. The title is what the feed
        // shows when a pavilion has no exhibitors.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanQuLikeDYActivity.class)
                .putExtra("partner_id", "5").putExtra("img", "http://h5.example/a.jpg")
                .putExtra("video_url", "http://h5.example/a.mp4").putExtra("title", "春季展")
                .putExtra("intro", "简介").putExtra("type", "1").putExtra("icon", "http://h5.example/a.jpg")
                .putExtra("id", "5");
        return Robolectric.buildActivity(ZhanQuLikeDYActivity.class, intent).setup().get();
    }

    private static View firstRow(ZhanQuLikeDYActivity activity) throws InterruptedException {
        // Two fragments match the two stubbed pavilions. getView stays null until the fragment's
        // view has been created, so both conditions are checked together.
        Backend.await(() -> activity.mFragments.size() == 2 && activity.mFragments.get(0).getView() != null);
        RecyclerView list = activity.mFragments.get(0).getView().findViewById(R.id.rv_page2);
        // Each poll advances the main looper by 20 ms, so posted adapter and layout work gets to
        // run between checks of the child count.
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    // Pavilion tabs, a video feed per pavilion, follow a shop, share the poster
    @Test
    public void feedFollowsAndShares() throws Exception {
        Backend.put("/v3/partner/partner/exhibitorsList",
                "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"31\",\"company_name\":\"甲公司\",\"video\":\"http://h5.example/v.mp4\"}]}}}");
        Backend.put("/v3/shop/Shopgoods/ShopInfo", "{\"c\":0,\"d\":{\"user_id\":\"u9\",\"is_follow\":\"N\"}}");
        Backend.put("/v3/user/follow/add", "{\"c\":0,\"m\":\"ok\"}");
        Backend.put("/v3/popup/popupad/popupList",
                "{\"c\":0,\"d\":{\"items\":[{\"url\":\"http://h5.example/zh?id=\",\"bg_img\":\"http://h5.example/bg.png\"}]}}");
        ZhanQuLikeDYActivity activity = start();
        XTabLayout tabs = activity.findViewById(R.id.zhan_qu_tab);
        View row = firstRow(activity);
        assertEquals(2, tabs.getTabCount());
        assertEquals("二号馆", tabs.getTabAt(1).getText().toString());
        // The first pavilion's feed asks for the exhibition's partnerid, not the pavilion id.
        assertEquals("5", Backend.last("/v3/partner/partner/exhibitorsList").params.get("partnerid"));
        assertEquals("甲公司", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        TextView follow = row.findViewById(R.id.tv_follow);
        // The follow label is set from the ShopInfo stub (is_follow N). The tap sends the follow
        // request with the shop's user_id u9, and the label changes once that reply arrives.
        Backend.await(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        Backend.await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("u9", Backend.last("/v3/user/follow/add").params.get("user_id"));

        row.findViewById(R.id.ll_share).performClick();
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("展会分享") != null);
        // Opening the share dialog fetches the poster popup with type 14.
        assertEquals("14", Backend.last("/v3/popup/popupad/popupList").params.get("type"));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("展会分享");
        // Idling before the click lets the dialog finish showing. Idling after lets the share
        // result post its toast and remove the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.ll_share_promotion_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("展会分享"));
    }

    // An exhibition with no exhibitors shows itself as the only video
    @Test
    public void emptyPavilionShowsTheExhibition() throws Exception {
        // With an empty items array the feed falls back to a single row built from the intent's
        // own title.
        Backend.put("/v3/partner/partner/exhibitorsList", "{\"c\":0,\"d\":{\"list\":{\"items\":[]}}}");
        View row = firstRow(start());
        assertEquals("春季展", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        assertNotNull(row);
    }
}
