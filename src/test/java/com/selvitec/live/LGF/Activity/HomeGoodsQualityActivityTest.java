/*
 * Exercises the brand hall screen and its category page against stub answers. The first test
 * checks three things: the list fills from the activity list and goods endpoints, a block's image
 * and play buttons open the goods and video screens, and load more extends the list. The second
 * test opens a category page and shows its share poster fragment. It then checks that rebuilding
 * the activity leaves no poster.
 */
package com.selvitec.live.LGF.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.live.newdata.HomeQualityGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostRunner.class)
public class HomeGoodsQualityActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // The brand hall loads ten activities one after another, five more on load more
    @Test
    public void loadsActivityBlocksAndOpensThem() throws Exception {
        // Every call to these paths gets the same answer, so every row shows activity a1 with the
        // same title and category g2.
        Backend.put("/v3/shop/activity/getActivityList", "{\"c\":0,\"d\":{\"items\":[{\"activity_id\":\"a1\"}]}}");
        Backend.put("/v3/shop/activity/getGoodsListByActid", "{\"c\":0,\"d\":{\"title\":\"名品周\",\"video\":\"http://h5.example/v.mp4\","
                + "\"act_img\":\"http://h5.example/a.jpg\",\"data\":[{\"name\":\"女装\",\"act_goods_cate_id\":\"g2\",\"activity_id\":\"a1\"}]}}");
        HomeGoodsQualityActivity activity = Robolectric.buildActivity(HomeGoodsQualityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ge_ren_list);
        // Waits until ten rows exist. The last list request carries page "10", and "15" after load
        // more, so the page value is expected to follow the row count.
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("10", Backend.last("/v3/shop/activity/getActivityList").params.get("page"));
        assertEquals("a1", Backend.last("/v3/shop/activity/getGoodsListByActid").params.get("activity_id"));
        View block = Steps.row(list, 0);
        assertEquals("名品周", ((TextView) block.findViewById(R.id.text_view1)).getText().toString());
        // The image opens the goods screen with the first category's act_goods_cate_id from the
        // goods answer.
        block.findViewById(R.id.image_view).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeQualityGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g2", goods.getStringExtra("act_goods_cate_id"));
        block.findViewById(R.id.play_video).performClick();
        assertEquals(CompanyVideoPlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Scrolls to the last of the ten rows and settles the looper before pulling, so the pull
        // acts on a laid-out list at its end.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        Steps.pull(activity.findViewById(R.id.refreshLayout), false);
        Backend.await(() -> list.getAdapter().getItemCount() == 15);
        // Five more rows arrive, and the last list request then carries page "15".
        assertEquals("15", Backend.last("/v3/shop/activity/getActivityList").params.get("page"));
    }

    // A category's share poster opens, and closes when the screen is rebuilt
    @Test
    public void categorySharePosterClosesWhenRebuilt() throws Exception {
        // Empty category and goods lists keep the page simple while still supplying a share URL
        // and an image for the poster.
        Backend.put("/v3/shop/activity/getGoodsListByActidAndCateid", "{\"c\":0,\"d\":{\"share_url\":\"http://h5.example/t?id=g2\","
                + "\"act_img\":\"http://h5.example/a.jpg\",\"cate_list\":[],\"goods_list\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeQualityGoodsActivity.class)
                .putExtra("name", "女装").putExtra("act_goods_cate_id", "g2").putExtra("activity_id", "a1");
        ActivityController<HomeQualityGoodsActivity> controller = Robolectric.buildActivity(HomeQualityGoodsActivity.class, intent).setup();
        ViewPager pages = controller.get().findViewById(R.id.vp_goods);
        // The pager gets its adapter only after the answer is handled, so this waits for the load.
        Backend.await(() -> pages.getAdapter() != null);
        controller.get().findViewById(R.id.iv_quality_share).performClick();
        Steps.idle();
        // The poster is a fragment, found by its tag once the click's pending transactions have
        // run.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("特色仓分享"));
        // recreate destroys and rebuilds the activity through its lifecycle; afterwards no
        // fragment with the poster tag may remain.
        controller.recreate();
        Steps.idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("特色仓分享"));
    }
}
