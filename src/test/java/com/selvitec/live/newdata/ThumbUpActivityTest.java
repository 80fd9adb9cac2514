package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvitec.live.R;
import com.selvitec.live.fragment.GiveMyThumbFragment;
import com.selvitec.live.fragment.thumbup.ThumbGoodsFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class ThumbUpActivityTest {
    /**
     * The first item has act_catid "1", which the test expects to show the discount badge on row
     * 0; the second item has "0".
     */
    private static final String LIKED = "{\"c\":0,\"d\":{\"items\":[{\"goods_Name\":\"丝巾\",\"goods_price\":\"8\",\"act_catid\":\"1\","
            + "\"goods_img\":\"a.jpg\"},{\"goods_Name\":\"帽子\",\"goods_price\":\"9\",\"act_catid\":\"0\",\"goods_img\":\"b.jpg\"}]}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.put("/v3/shop/Fabulous/mySpotFabulous", LIKED);
        Backend.put("/v3/shop/Fabulous/myCollectFabulous", LIKED);
    }

    private static RecyclerView goodsList(FragmentActivity activity) throws Exception {
        Backend.await(() -> Backend.last("/v3/shop/Fabulous/mySpotFabulous") != null);
        return goodsPage(activity.getSupportFragmentManager()).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Returns the first ThumbGoodsFragment in depth-first order, trying each fragment's children
     * before its next sibling, or null when there is none anywhere below fm.
     */
    private static Fragment goodsPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f instanceof ThumbGoodsFragment ? f : goodsPage(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // The goods I liked, then the likes given to me (from the Me tab's likes entry)
    @Test
    public void myLikesAndLikesGivenToMe() throws Exception {
        ThumbUpActivity activity = Robolectric.buildActivity(ThumbUpActivity.class).setup().get();
        View row = Steps.row(goodsList(activity), 0);
        assertEquals("丝巾", ((TextView) row.findViewById(R.id.tv_thumb_goods_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_is_discount_goods).getVisibility());
        activity.findViewById(R.id.rb_other_click_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> Backend.last("/v3/shop/Fabulous/myCollectFabulous") != null);
        // After the switch, every fragment must be visible exactly when it is a
        // GiveMyThumbFragment, so the liked-goods page is hidden.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof GiveMyThumbFragment, !f.isHidden());
        }
    }
}
