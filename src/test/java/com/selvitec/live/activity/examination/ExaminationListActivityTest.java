/*
 * Tests ExaminationListActivity, which shows one tab and one ExamListFragment per anchor category,
 * each listing anchors. setUp signs in with a token and stubs two categories and one anchor.
 * firstAnchor waits for both tabs and returns the first row of category c1's list. next waits for
 * the next started intent and removes it from the queue. The tests tap that row's follow, image
 * and action views and the screen's join and subtitle controls. The myShop stub decides whether
 * joining goes ahead.
 */
package com.selvitec.live.activity.examination;

import static com.selvitec.live.host.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.fragment.ExamListFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.DirectBackInfoActivity;
import com.selvitec.live.newdata.DirectSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class ExaminationListActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/shop/home/wxchatcategoryAnchor", "{\"c\":0,\"d\":[{\"anchor_category_id\":\"c1\",\"anchor_category_name\":\"美妆\"},"
                + "{\"anchor_category_id\":\"c2\",\"anchor_category_name\":\"服装\"}]}");
        Backend.put("/v3/live/live/anchorList", "{\"c\":0,\"d\":{\"data\":[{\"user_id\":\"u5\",\"user_nickname\":\"小美\",\"is_follow\":\"0\","
                + "\"user_fans_total\":\"12\",\"anchor_is_live\":\"N\"}]}}");
    }

    private static View firstAnchor(ExaminationListActivity activity) throws Exception {
        // Two tabs means both stubbed categories arrived, so their fragments can be searched.
        Backend.await(() -> ((XTabLayout) activity.findViewById(R.id.tb_tab)).getTabCount() == 2);
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their anchorCategoryId argument, so the page found is c1's
            // whatever order the manager lists them in.
            if (f instanceof ExamListFragment && f.getArguments().getString("anchorCategoryId").equals("c1")) {
                page = f.getView();
            }
        }
        return Steps.row((RecyclerView) page.findViewById(R.id.rv_content), 0);
    }

    private static String next(ExaminationListActivity activity) throws Exception {
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // Certified anchors by category; follow one, open a replay, join with the own store
    @Test
    public void anchorsByCategoryFollowReplayAndJoin() throws Exception {
        Backend.put("/v3/shop/Shopgoods/myShop", "{\"c\":0,\"d\":{\"shop\":{\"id\":12}}}");
        Backend.put("/v3/user/follow/add", "{\"c\":0,\"m\":\"ok\"}");
        ExaminationListActivity activity = Robolectric.buildActivity(ExaminationListActivity.class).setup().get();
        View anchor = firstAnchor(activity);
        assertEquals("美妆", ((XTabLayout) activity.findViewById(R.id.tb_tab)).getTabAt(0).getText().toString());
        assertEquals("考生：小美", ((TextView) anchor.findViewById(R.id.tv_name)).getText().toString());
        // With anchor_is_live N the status reads as ended.
        assertEquals("考试结束", ((TextView) anchor.findViewById(R.id.tv_status)).getText().toString());
        tap(anchor.findViewById(R.id.iv_favorite));
        Backend.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u5", Backend.last("/v3/user/follow/add").params.get("user_id"));
        // Following raises the fan count from the stubbed 12 to 13. The row is read again from its
        // parent list rather than through the old anchor view.
        assertEquals("13", ((TextView) Steps.row((RecyclerView) anchor.getParent(), 0).findViewById(R.id.tv_favorite_num)).getText().toString());

        // While signed in, tapping the image opens the replay screen for the anchor's user id.
        tap(anchor.findViewById(R.id.iv_bg));
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectBackInfoActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("u5", replay.getStringExtra("anchor_user_id"));

        // myShop returns shop id 12, which joining passes on as the id extra.
        activity.findViewById(R.id.tv_join).performClick();
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectSettingsActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("12", join.getStringExtra("id"));
        // The title-bar subtitle leads to EntranceActivity.
        activity.findViewById(R.id.hn_base_subtitle).performClick();
        assertEquals(EntranceActivity.class.getName(), next(activity));
    }

    // Joining needs a store, entering a room needs a login, a frozen store cannot open
    @Test
    public void storeAndLoginGates() throws Exception {
        // myShop with a null d means no store, so join only shows a toast.
        Backend.put("/v3/shop/Shopgoods/myShop", "{\"c\":0,\"m\":\"ok\",\"d\":null}");
        ExaminationListActivity activity = Robolectric.buildActivity(ExaminationListActivity.class).setup().get();
        View anchor = firstAnchor(activity);
        activity.findViewById(R.id.tv_join).performClick();
        assertEquals("您还未开仓，请前往开仓", ShadowToast.getTextOfLatestToast());
        // On the action button, a store with store_status 0 gives the frozen-store toast.
        Backend.put("/v3/user/invite/checkStoreInfo", "{\"c\":0,\"d\":{\"store_id\":\"12\",\"store_status\":\"0\"}}");
        tap(anchor.findViewById(R.id.tv_action));
        Backend.await(() -> "云仓已冻结,暂时无法操作，请联系平台".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the token after the list has loaded makes the next image tap go to login
        // instead of the replay.
        HnPrefUtils.setString("TOKEN", "");
        tap(anchor.findViewById(R.id.iv_bg));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(HnLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("homeJoinHotBack", login.getStringExtra("type"));
    }
}
