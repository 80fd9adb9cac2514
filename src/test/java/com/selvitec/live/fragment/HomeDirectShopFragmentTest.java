/*
 * Robolectric tests for the direct-shop tab of HnMainActivity and the pages inside it: recommended
 * goods posts, recommended shops and live anchors. Each test registers canned answers first.
 * open() then starts the main activity, taps ib_interactive to show HomeDirectShopFragment and
 * clears the recorded activity starts. Assertions read rows through list(), started intents
 * through Steps.next or the polling started(), and the request parameters the stub server
 * recorded. setUp stores both TOKEN and UID, and the anchor test shows the UID being sent with the
 * followed-anchors request.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.home.HnRecommFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class HomeDirectShopFragmentTest {
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // u9 reappears as the user_id of the followed-anchors request in liveAnchors.
        HnPrefUtils.setString("UID", "u9");
    }

    private HnMainActivity open() {
        HnMainActivity main = Steps.start(HnMainActivity.class, null);
        main.findViewById(R.id.ib_interactive).performClick();
        // The result is unused here. Each test fetches the child page fragments itself.
        Steps.fragment(main, HomeDirectShopFragment.class);
        // Clears the starts made while the main activity came up, so Steps.next in a test only
        // sees intents caused by that test's own taps.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Every list page here uses the same recyclerview id, so one helper serves posts, shops and
     * anchors.
     */
    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Polls until the main activity records a started intent. The one-element array carries the
     * value out of the lambda, which cannot assign a local variable. It is used where the start
     * follows a server answer rather than the tap itself.
     */
    private static Intent started(HnMainActivity main) throws Exception {
        Intent[] got = new Intent[1];
        Backend.await(() -> (got[0] = shadowOf(main).getNextStartedActivity()) != null);
        return got[0];
    }

    @Test // Browse and share recommended goods posts
    public void discoverPosts() throws Exception {
        // One post with one linked goods item whose act_catid is 1. That is the case that adds
        // isDiscount to the goods intent.
        Backend.put("/v3/material/usermaterial/materialList", OK + "{\"list\":{\"items\":[{\"content\":\"好货\",\"name\":\"小店\","
                + "\"add_time\":\"1700000000\",\"imgs\":[],\"videos\":\"\",\"goods_id\":[{\"goods_id\":\"66\",\"act_catid\":\"1\","
                + "\"share\":\"http://share.example/g66\",\"goods_name\":\"茶叶\",\"goods_price\":\"25\"}]}]}}}");
        HnMainActivity main = open();
        HomeRecommendStoreFragment posts = Steps.fragment(main, HomeRecommendStoreFragment.class);
        // Both the post list and the invite-record request must have happened. This tab sends
        // op_type 2, while HomeFragment9Test expects 1 and HomeShopCarFragmentTest expects 3.
        Backend.await(() -> list(posts).getAdapter().getItemCount() == 1 && Backend.last("/v3/user/invite/userGetInviteRecord") != null);
        assertEquals("2", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("op_type"));
        View row = Steps.row(list(posts), 0);
        assertEquals("茶叶", ((TextView) row.findViewById(R.id.tv_recommend_goods_name)).getText().toString());
        // The goods intent carries goods_id 66 and, because act_catid is 1, isDiscount true. In
        // recommendedShops, act_catid 0 leaves the extra out entirely.
        row.findViewById(R.id.rl_home_recommend_goods).performClick();
        Intent goods = Steps.next(main);
        assertEquals("66", goods.getStringExtra("goods_id"));
        assertTrue(goods.getBooleanExtra("isDiscount", false));
        // The poster's photo opens ShopManageCenterActivity rather than the goods.
        row.findViewById(R.id.iv_home_recommend_user_photo).performClick();
        assertEquals("com.selvitec.live.newdata.ShopManageCenterActivity", Steps.nextName(main));
        row.findViewById(R.id.iv_share_home_recommend).performClick();
        DialogFragment share = Steps.fragment(main, com.selvitec.live.widget.ShareRecommendGoodsDialogFragment.class);
        // Choosing the WeChat promotion entry should dismiss the dialog and log a ShareAction line
        // holding the share link, the goods name and the post content.
        share.getDialog().findViewById(R.id.ll_share_promotion_wx).performClick();
        Backend.await(() -> !share.isAdded());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.startsWith("share to WEIXIN: UMWeb{http://share.example/g66, 茶叶, 好货"));

        // Pulling with false asks for page 2. The same canned answer returns one more post, so the
        // list grows from 1 row to 2.
        Steps.pull(posts.getView().findViewById(R.id.refreshLayout), false);
        Backend.await(() -> "2".equals(Backend.last("/v3/material/usermaterial/materialList").params.get("page")));
        Backend.await(() -> list(posts).getAdapter().getItemCount() == 2);
    }

    @Test // An empty first page shows the empty view, an error its message
    public void discoverEmptyAndError() throws Exception {
        // An empty first page still yields one row, which holds the empty-view text.
        Backend.put("/v3/material/usermaterial/materialList", OK + "{\"list\":{\"items\":[]}}}");
        // c 1 counts as an error: its message m is toasted, and the shops page is left with a
        // single row.
        Backend.put("/v3/user/profile/shopRecommend", "{\"c\":1,\"m\":\"服务繁忙\",\"d\":null}");
        HnMainActivity main = open();
        HomeRecommendStoreFragment posts = Steps.fragment(main, HomeRecommendStoreFragment.class);
        Backend.await(() -> list(posts).getAdapter().getItemCount() == 1);
        assertEquals("暂无发现", ((TextView) Steps.row(list(posts), 0).findViewById(R.id.mTvEmpty)).getText().toString());
        Backend.await(() -> ShadowToast.showedToast("服务繁忙"));
        HomeFindStoreFragment shops = Steps.fragment(main, HomeFindStoreFragment.class);
        assertEquals(1, list(shops).getAdapter().getItemCount());
    }

    @Test // Browse recommended cloud-warehouse shops
    public void recommendedShops() throws Exception {
        // One agent shop with two goods (act_catid 0 and 1) and one inviter shop with no goods.
        // Each becomes one row, agent first, and the two rows get different type labels.
        Backend.put("/v3/user/profile/shopRecommend", OK + "{\"agent\":[{\"type\":\"1\",\"info\":{\"store_id\":\"s1\",\"name\":\"经纪店\"},"
                + "\"list\":[{\"goods_id\":\"g1\",\"act_catid\":\"0\"},{\"goods_id\":\"g2\",\"act_catid\":\"1\"}]}],"
                + "\"inviter\":[{\"type\":\"2\",\"info\":{\"store_id\":\"s2\",\"name\":\"邀请店\"},\"list\":[]}]}}");
        HnMainActivity main = open();
        HomeFindStoreFragment shops = Steps.fragment(main, HomeFindStoreFragment.class);
        Backend.await(() -> list(shops).getAdapter().getItemCount() == 2);
        View agent = Steps.row(list(shops), 0);
        assertEquals("经纪人云仓", ((TextView) agent.findViewById(R.id.tv_home_shop_type)).getText().toString());
        assertEquals("邀请的云仓", ((TextView) Steps.row(list(shops), 1).findViewById(R.id.tv_home_shop_type)).getText().toString());
        agent.findViewById(R.id.rl_shop).performClick();
        // The shop row opens with the agent shop's store_id s1.
        assertEquals("s1", Steps.next(main).getStringExtra("store_id"));
        agent.findViewById(R.id.iv_home_shop_goods_1).performClick();
        // The goods with act_catid 0 gives an intent with no isDiscount extra at all. The second
        // image, act_catid 1, gives isDiscount true.
        Intent plain = Steps.next(main);
        assertEquals("g1", plain.getStringExtra("goods_id"));
        assertFalse(plain.hasExtra("isDiscount"));
        agent.findViewById(R.id.iv_home_shop_goods_2).performClick();
        assertTrue(Steps.next(main).getBooleanExtra("isDiscount", false));

        // After the second page arrives, the list is expected to hold 3 rows and the latest
        // shopRecommend request to carry page 2.
        Steps.pull(shops.getView().findViewById(R.id.refreshLayout), false);
        Backend.await(() -> list(shops).getAdapter().getItemCount() == 3);
        assertEquals("2", Backend.last("/v3/user/profile/shopRecommend").params.get("page"));
    }

    @Test // Live anchors by followed, hot and category
    public void liveAnchors() throws Exception {
        // One category, id 3, whose name titles pager index 2. With that, the pager holds 3 pages
        // and opens on index 1.
        Backend.put("/v3/shop/home/wxchatcategoryAnchor", OK + "[{\"anchor_category_id\":\"3\",\"anchor_category_name\":\"美妆\"}]}");
        // Anchor a1 is live and a2 is not, so tapping them leads to different targets.
        Backend.put("/v3/live/live/anchorList", OK + "{\"data\":[{\"user_id\":\"a1\",\"anchor_live_img\":\"http://img.example/1.jpg\",\"anchor_is_live\":\"Y\",\"user_nickname\":\"小美\","
                + "\"anchor_live_onlines\":\"12\"},{\"user_id\":\"a2\",\"anchor_live_img\":\"http://img.example/2.jpg\",\"anchor_is_live\":\"N\",\"user_nickname\":\"小王\",\"play_num\":\"5\"}]}}");
        Backend.put("/v3/live/live/room", OK + "{\"anchors\":[{\"user_id\":\"a1\"}]}}");
        HnMainActivity main = open();
        ViewPager pages = Steps.fragment(main, HnHomeFragment.class).getView().findViewById(R.id.home_viewpager);
        Backend.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertEquals("美妆", pages.getAdapter().getPageTitle(2).toString());
        assertEquals(1, pages.getCurrentItem());
        HnRecommFragment hot = Steps.fragment(main, HnRecommFragment.class);
        // Three rows for two anchors: row 0 is the header holding rl_search_direct, and rows 1 and
        // 2 are a1 and a2.
        Backend.await(() -> list(hot).getAdapter().getItemCount() == 3);
        // Tapping the live anchor first fetches the room list with anchor_user_id a1. The audience
        // activity starts only after that answer, so started() polls for it.
        Steps.row(list(hot), 1).performClick();
        Intent room = started(main);
        assertEquals("com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity", room.getComponent().getClassName());
        assertEquals("a1", Backend.last("/v3/live/live/room").params.get("anchor_user_id"));
        Steps.row(list(hot), 2).performClick();
        // The anchor that is not live is opened at once, with its id in anchor_user_id.
        assertEquals("a2", Steps.next(main).getStringExtra("anchor_user_id"));
        Steps.row(list(hot), 0).findViewById(R.id.rl_search_direct).performClick();
        // The header's search control passes type hot, the page this list belongs to.
        assertEquals("hot", Steps.next(main).getStringExtra("type"));

        // Joins type, user_id and category_id of every anchorList request. String concatenation
        // writes a missing parameter as null, so the followed list gives followu9null, the hot
        // list hotnullnull and the category page categorynull3.
        String sent = "";
        for (StubServer.Request r : StubServer.requests()) {
            sent += r.path.endsWith("anchorList") ? r.params.get("type") + r.params.get("user_id") + r.params.get("category_id") + " " : "";
        }
        assertTrue(sent, sent.contains("followu9null") && sent.contains("hotnullnull") && sent.contains("categorynull3"));
    }
}
