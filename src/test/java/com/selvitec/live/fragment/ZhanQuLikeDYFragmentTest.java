/*
 * Exercises the exhibitor video pages. setUp stubs the pavilion list, and open() stubs the
 * exhibitor list, starts ZhanQuLikeDYActivity with partner and video extras, and returns the
 * fragment's RecyclerView once it has rows. Each visible page asks ShopInfo for its exhibitor, and
 * that answer gives the page its follow label and the user_id that follow and unfollow later send.
 * The tests check that a refused request leaves the label alone and that a page keeps its own
 * user_id after another page loads.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.ZhanQuLikeDYActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class ZhanQuLikeDYFragmentTest {
    /**
     * Start of a successful answer (code 0). Each caller appends the d value and the closing brace
     * of the whole object.
     */
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    private ZhanQuLikeDYActivity zone;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // The pavilion list is the same for every test; the exhibitor list and shop info answers
        // are set per test.
        Backend.put("/v3/partner/partner/pavilionList", OK + "{\"list\":{\"items\":[{\"id\":\"z1\",\"title\":\"服装馆\"}]}}}");
    }

    private RecyclerView open(String exhibitors) throws Exception {
        // The given JSON array becomes the exhibitor items, one page of the list per exhibitor.
        Backend.put("/v3/partner/partner/exhibitorsList", OK + "{\"list\":{\"items\":" + exhibitors + "}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanQuLikeDYActivity.class)
                .putExtra("partner_id", "p1").putExtra("title", "秋季展").putExtra("type", "1").putExtra("id", "s9")
                .putExtra("video_url", "http://video.example/v.mp4").putExtra("img", "http://img.example/v.jpg");
        zone = Steps.start(ZhanQuLikeDYActivity.class, intent);
        Backend.await(() -> Steps.fragment(zone, ZhanQuLikeDYFragment.class) != null
                && Steps.fragment(zone, ZhanQuLikeDYFragment.class).getView() != null);
        RecyclerView videos = Steps.fragment(zone, ZhanQuLikeDYFragment.class).getView().findViewById(R.id.rv_page2);
        // Returns only after the adapter has at least one row, so Steps.row can reach page 0
        // straight away.
        Backend.await(() -> videos.getAdapter().getItemCount() > 0);
        return videos;
    }

    @Test // A followed exhibitor: unfollow (a refused one keeps the label), open its booth and details, chat is not ready
    public void exhibitorVideos() throws Exception {
        // is_follow Y must make the page start with the followed label.
        Backend.put("/v3/shop/Shopgoods/ShopInfo", OK + "{\"user_id\":\"u7\",\"is_follow\":\"Y\"}}");
        RecyclerView videos = open("[{\"id\":\"s3\",\"company_name\":\"三号展商\",\"video\":\"http://video.example/3.mp4\"}]");
        View page = Steps.row(videos, 0);
        TextView follow = page.findViewById(R.id.tv_follow);
        Backend.await(() -> "已关注".equals(follow.getText().toString()));
        // ShopInfo is asked with the exhibitor's own id, s3, not the id extra s9 of the screen.
        assertEquals("s3", Backend.last("/v3/shop/Shopgoods/ShopInfo").params.get("id"));
        // A nonzero code is a refusal. Its message is toasted and the label must stay as it was.
        Backend.put("/v3/user/follow/delete", "{\"c\":1,\"m\":\"操作频繁\",\"d\":null}");
        follow.performClick();
        Backend.await(() -> ShadowToast.showedToast("操作频繁"));
        assertEquals("已关注", follow.getText().toString());
        Backend.put("/v3/user/follow/delete", OK + "null}");
        follow.performClick();
        Backend.await(() -> "关注".equals(follow.getText().toString()));
        // Unfollow sends the user_id from the ShopInfo answer (u7), not the exhibitor id.
        assertEquals("u7", Backend.last("/v3/user/follow/delete").params.get("user_id"));
        page.findViewById(R.id.mIvIco).performClick();
        // The booth icon opens a screen with the exhibitor id as store_id, and the detail row
        // passes on the partner_id extra of this screen.
        assertEquals("s3", Steps.next(zone).getStringExtra("store_id"));
        page.findViewById(R.id.ll_detail).performClick();
        assertEquals("p1", Steps.next(zone).getStringExtra("partner_id"));
        page.findViewById(R.id.ll_chat).performClick();
        assertEquals("功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test // Follow on the first page follows that page's exhibitor, not the one whose page loaded last
    public void followSendsThePagesOwnExhibitor() throws Exception {
        // The first ShopInfo answer, user u3, is the one loaded for page 0.
        Backend.put("/v3/shop/Shopgoods/ShopInfo", OK + "{\"user_id\":\"u3\",\"is_follow\":\"N\"}}");
        RecyclerView videos = open("[{\"id\":\"s3\",\"company_name\":\"三号展商\",\"video\":\"http://video.example/3.mp4\"},"
                + "{\"id\":\"s4\",\"company_name\":\"四号展商\",\"video\":\"http://video.example/4.mp4\"}]");
        // The follow view of page 0 is kept so that it can be clicked after page 1 has loaded.
        TextView follow = Steps.row(videos, 0).findViewById(R.id.tv_follow);
        Steps.settle();
        assertEquals("s3", Backend.last("/v3/shop/Shopgoods/ShopInfo").params.get("id"));
        // From here ShopInfo answers with user u4, so any follow that used the most recent answer
        // would send u4.
        Backend.put("/v3/shop/Shopgoods/ShopInfo", OK + "{\"user_id\":\"u4\",\"is_follow\":\"N\"}}");
        videos.scrollToPosition(1);
        Steps.row(videos, 1);
        Steps.settle();
        assertEquals("s4", Backend.last("/v3/shop/Shopgoods/ShopInfo").params.get("id"));
        Backend.put("/v3/user/follow/add", OK + "null}");
        follow.performClick();
        Backend.await(() -> Backend.last("/v3/user/follow/add") != null);
        // Page 0 must still send the u3 it loaded, even though the last ShopInfo answer was for
        // s4.
        assertEquals("u3", Backend.last("/v3/user/follow/add").params.get("user_id"));
    }
}
