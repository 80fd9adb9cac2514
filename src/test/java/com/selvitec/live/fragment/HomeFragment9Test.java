/*
 * Robolectric tests for HomeFragment9, the first tab of HnMainActivity, starting logged out. setUp
 * stores an empty token and registers popup and article answers, plus a banner with one carousel
 * slide and thirteen tiles: one with a link, one jumping to a live room, one to a hot-live list,
 * and the rest with empty links. start() opens the main activity, waits until the holiday list has
 * an adapter and the goods grid holds four entries, then clears the recorded activity starts. Each
 * tap can then be checked by the class name of the next started activity, usually through tap().
 * Several tests store a token mid-test to show the same control taking both its login-gated and
 * its logged-in path.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.LGF.Fragment.LGFGeRenFragment;
import com.selvitec.live.LGF.Fragment.LGFZheKouFragment;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.StartLoginTypeEvent;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

@RunWith(HostRunner.class)
public class HomeFragment9Test {
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // An empty token means logged out: taps on gated controls open HnLoginActivity until a
        // test stores t1.
        HnPrefUtils.setString("TOKEN", "");
        StringBuilder tiles = new StringBuilder();
        // Tile 0 carries the holiday link, tile 4 a live-room jump to id 77, tile 5 a hot-live
        // jump with id 8, and the rest empty links. Each tile also gets an image URL and a title
        // ending in its index, e.g. tile 2 is titled 图2.
        for (int i = 0; i < 13; i++) {
            String tile = i == 0 ? "\"carousel_href\":\"http://web.example/holiday\""
                    : i == 5 ? "\"carousel_jump\":{\"type\":\"热点直播\",\"data\":{\"id\":\"8\"}}"
                    : i == 4 ? "\"carousel_jump\":{\"type\":\"直播房间\",\"data\":{\"id\":\"77\"}}"
                    : "\"carousel_href\":\"\"";
            // The comma goes before every tile except the first, so the 13 objects form a valid
            // JSON array.
            tiles.append(i == 0 ? "" : ",").append("{\"carousel_url\":\"http://img.example/").append(i)
                    .append(".jpg\",\"title\":\"图").append(i).append("\",\"banner_rgb\":\"#ff0000\",").append(tile).append("}");
        }
        // The single carousel slide jumps to goods detail with id 31, which bannerAndTileJumps
        // checks.
        Backend.put("/v3/live/live/banner", OK + "{\"carousel\":[{\"carousel_url\":\"http://img.example/b.jpg\",\"banner_rgb\":\"#ffffff\","
                + "\"carousel_jump\":{\"type\":\"商品详情\",\"data\":{\"id\":\"31\"}}}],\"not_carousel\":[" + tiles + "]}}");
        Backend.put("/v3/popup/popupad/popupList", OK + "{\"items\":[{\"id\":\"43\"},{\"id\":\"44\"},{\"id\":\"45\"},{\"id\":\"46\"}]}}");
        Backend.put("/v3/article/list", OK + "{\"list\":{\"items\":[{\"title\":\"开展啦\"}]}}}");
    }

    private HnMainActivity start() throws Exception {
        HnMainActivity main = Steps.start(HnMainActivity.class, null);
        RecyclerView holiday = main.findViewById(R.id.rl_holiday);
        RecyclerView grid = main.findViewById(R.id.rv_home_goods_factory);
        // Waits until the holiday list has an adapter and the grid holds 4 entries, which shows
        // the tiles have been placed.
        Backend.await(() -> holiday.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Clicks the view and returns the class name of the next started activity. trainingEntry
     * relies on it returning null when nothing was started.
     */
    private static String tap(HnMainActivity main, View view) {
        view.performClick();
        return Steps.nextName(main);
    }

    @Test // Browse the home feed
    public void homeFeed() throws Exception {
        // A total of 120 unread messages is above 99, so the badge shows 99+.
        Backend.put("/v3/user/chat/unread", OK + "{\"unread\":{\"user_chat\":\"3\",\"total\":\"120\"}}}");
        HnMainActivity main = start();
        TextView badge = main.findViewById(R.id.mTvNewMsg_top);
        Backend.await(() -> "99+".equals(badge.getText().toString()));
        // Of the 13 tiles, the holiday list is expected to hold 9 and the grid 4.
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.rl_holiday)).getAdapter().getItemCount());
        assertEquals("图2", ((TextView) main.findViewById(R.id.tv_direct_1)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.rv_home_goods_factory);
        // Storing a token only now makes the grid taps below open their real targets instead of
        // the login screen.
        HnPrefUtils.setString("TOKEN", "t1");
        assertEquals("com.selvitec.live.activity.LiveCenterActivity", tap(main, Steps.row(grid, 2)));
        assertEquals("com.selvitec.live.activity.NoticeActivity", tap(main, Steps.row(grid, 3)));
        // Pulling with true refreshes the home page, which records an invite-record request with
        // op_type 1.
        Steps.pull(Steps.fragment(main, HomeFragment9.class).getView().findViewById(R.id.refreshLayout), true);
        Backend.await(() -> Backend.last("/v3/user/invite/userGetInviteRecord") != null);
        assertEquals("1", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("op_type"));
    }

    @Test // The home tabs show exhibitions, personal shows or discount goods
    public void homeTabs() throws Exception {
        HnMainActivity main = start();
        // Tab 0 shows the exhibitions area. Each selected tab makes its own area visible, hides
        // the previous one as INVISIBLE rather than GONE, and adds its child fragment.
        TabLayout tabs = main.findViewById(R.id.tl_sort);
        assertEquals(View.VISIBLE, main.findViewById(R.id.zhan_hui_cl).getVisibility());
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ge_ren_xiu_cl).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.zhan_hui_cl).getVisibility());
        assertNotNull(Steps.fragment(main, LGFGeRenFragment.class));
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_goods_quality_cl).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ge_ren_xiu_cl).getVisibility());
        assertNotNull(Steps.fragment(main, LGFZheKouFragment.class));
    }

    @Test // Banner and tiles jump by their link or jump type
    public void bannerAndTileJumps() throws Exception {
        HnMainActivity main = start();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        // ViewPager creates its page views during measure, so the pager is measured at a fixed
        // 1000 by 300 before its first child is clicked.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pager.getChildAt(0).performClick();
        Intent goods = Steps.next(main);
        assertEquals("com.selvitec.live.newdata.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("31", goods.getStringExtra("goods_id"));
        // iv_holiday follows tile 0's carousel_href, passed on as actUrl.
        main.findViewById(R.id.iv_holiday).performClick();
        assertEquals("http://web.example/holiday", Steps.next(main).getStringExtra("actUrl"));
        // Holiday row 1 carries tile 5's hot-live jump, whose data id 8 becomes direct_type.
        Steps.row(main.findViewById(R.id.rl_holiday), 1).performClick();
        Intent hot = Steps.next(main);
        assertEquals("com.selvitec.live.newdata.HotDirectActivity", hot.getComponent().getClassName());
        assertEquals("8", hot.getStringExtra("direct_type"));
    }

    @Test // Open a live room or preview from a tile
    public void liveRoomFromTile() throws Exception {
        HnMainActivity main = start();
        // Holiday row 0 carries tile 4's live-room jump to id 77. Tapped while logged out, it
        // opens login with type homeStartDirect.
        View tile = Steps.row(main.findViewById(R.id.rl_holiday), 0);
        tile.performClick();
        Intent login = Steps.next(main);
        assertEquals("homeStartDirect", login.getStringExtra("type"));
        HnPrefUtils.setString("TOKEN", "t1");
        String live = "{\"is_anchor\":\"Y\",\"anchor_id\":\"77\",\"anchor_is_live\":\"Y\"}";
        Backend.put("/v3/preview/livepreview/userIsLive", OK + live + "}");
        Backend.put("/v3/live/live/room", OK + "{\"anchors\":[{\"user_id\":\"5\"},{\"user_id\":\"77\"}]}}");
        // With a token now stored, posting the login event with the same type leads to a
        // userIsLive request for 77, then a room request for anchor 77, and finally the audience
        // screen.
        EventBus.getDefault().post(new StartLoginTypeEvent("homeStartDirect"));
        Intent[] got = new Intent[1];
        // Polls Steps.next inside await and saves the intent in got, so each outcome below can be
        // inspected.
        Supplier<Intent> next = () -> Steps.next(main);
        Backend.await(() -> (got[0] = next.get()) != null);
        assertEquals("com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity", got[0].getComponent().getClassName());
        assertEquals("77", Backend.last("/v3/preview/livepreview/userIsLive").params.get("user_id"));
        assertEquals("77", Backend.last("/v3/live/live/room").params.get("anchor_user_id"));

        // The anchor is not live but has a preview, so livepreview_id 12 arrives as trailer_id.
        Backend.put("/v3/preview/livepreview/userIsLive", OK + "{\"is_anchor\":\"Y\",\"anchor_is_live\":\"N\",\"anchor_have_preview\":\"Y\",\"livepreview_id\":\"12\"}}");
        tile.performClick();
        Backend.await(() -> (got[0] = next.get()) != null);
        assertEquals("12", got[0].getStringExtra("trailer_id"));

        // A user who is not an anchor but has a store is sent to ShopManageCenterActivity.
        Backend.put("/v3/preview/livepreview/userIsLive", OK + "{\"is_anchor\":\"N\",\"user_have_Store\":\"Y\"}}");
        tile.performClick();
        Backend.await(() -> (got[0] = next.get()) != null);
        assertEquals("com.selvitec.live.newdata.ShopManageCenterActivity", got[0].getComponent().getClassName());

        // An anchor with neither a live show nor a preview starts no activity. Instead, the
        // HomeDirectShopFragment tab becomes visible.
        Backend.put("/v3/preview/livepreview/userIsLive", OK + "{\"is_anchor\":\"Y\",\"anchor_is_live\":\"N\",\"anchor_have_preview\":\"N\"}}");
        tile.performClick();
        Backend.await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeDirectShopFragment && f.isVisible()));

        // An error answer from userIsLive is only toasted.
        Backend.put("/v3/preview/livepreview/userIsLive", "{\"c\":10021,\"m\":\"用户不存在\",\"d\":null}");
        tile.performClick();
        Backend.await(() -> ShadowToast.showedToast("用户不存在"));
    }

    @Test // The training entry shows an error answer; the exam tile needs a login
    public void trainingEntry() throws Exception {
        HnMainActivity main = start();
        // While logged out, the exam tile opens login.
        assertEquals("com.selvitec.live.activity.HnLoginActivity", tap(main, main.findViewById(R.id.iv_home_direct_2)));
        HnPrefUtils.setString("TOKEN", "t1");
        // With a token, the training entry asks isAddExam. The c 1 answer is toasted and nothing
        // is started.
        Backend.put("/v3/exam/exam/isAddExam", "{\"c\":1,\"m\":\"请稍后再试\",\"d\":null}");
        main.findViewById(R.id.iv_home_direct).performClick();
        Backend.await(() -> ShadowToast.showedToast("请稍后再试"));
        assertEquals(null, Steps.nextName(main));
        assertEquals("com.selvitec.live.activity.examination.ExaminationListActivity", tap(main, main.findViewById(R.id.iv_home_direct_2)));
    }

    @Test // Shortcuts
    public void shortcuts() throws Exception {
        HnMainActivity main = start();
        // zhan_hui needs a login, while search, messages and scan open without a token.
        assertEquals("com.selvitec.live.activity.HnLoginActivity", tap(main, main.findViewById(R.id.zhan_hui)));
        assertEquals("com.selvitec.live.activity.HnSearchGoodsAct", tap(main, main.findViewById(R.id.ll_home_search_top)));
        assertEquals("com.selvitec.live.activity.HnMyMessageActivity", tap(main, main.findViewById(R.id.rl_message_detail_top)));
        assertEquals("com.selvitec.live.zxing.android.CaptureActivity", tap(main, main.findViewById(R.id.iv_home_scan)));
        HnPrefUtils.setString("TOKEN", "t1");
        // After login, zhan_hui opens sponsor sign-up and fa_bu_hui opens exhibitor sign-up.
        assertEquals("com.selvitec.live.activity.signUp.sponsor.SponsorSignUpActivity", tap(main, main.findViewById(R.id.zhan_hui)));
        assertEquals("com.selvitec.live.activity.signUp.sponsor.ExhibitorSignUpActivity", tap(main, main.findViewById(R.id.fa_bu_hui)));
    }

    @Test // Exhibitions and launch events by city
    public void exhibitionsByCity() throws Exception {
        // One pavilion type, id 5, and one exhibition in the partner list.
        Backend.put("/v3/partner/partner/paviliontypeList", OK + "{\"list\":{\"items\":[{\"id\":\"5\",\"title\":\"服装馆\"}]}}}");
        Backend.put("/v3/partner/partner/partnerList", OK + "{\"list\":{\"items\":[{\"id\":\"1\",\"title\":\"秋季展\",\"start_time\":\"1700000000\",\"end_time\":\"1700100000\"}]}}}");
        HnMainActivity main = start();
        Backend.await(() -> main.findViewById(R.id.zhan_hui_tab) != null && Backend.last("/v3/partner/partner/partnerList") != null);
        XTabLayout tabs = main.findViewById(R.id.zhan_hui_tab);
        // Two tabs for one pavilion type, the first titled with its name.
        assertEquals(2, tabs.getTabCount());
        assertEquals("服装馆", tabs.getTabAt(0).getText().toString());
        // The pavilion request uses type 2. The partner request uses the default city 杭州市 and the
        // first pavilion id, 5, as category_id.
        assertEquals("2", Backend.last("/v3/partner/partner/paviliontypeList").params.get("type"));
        assertEquals("杭州市", Backend.last("/v3/partner/partner/partnerList").params.get("city"));
        assertEquals("5", Backend.last("/v3/partner/partner/partnerList").params.get("category_id"));
        RecyclerView list = main.findViewById(R.id.zhan_hui_list);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(Steps.row(list, 0));

        Backend.put("/v3/partner/partner/cityList", OK + "[{\"city\":\"宁波市\"}]}");
        // Opening the city picker loads cityList into h_select_list_view and shows its back
        // control.
        main.findViewById(R.id.rl_location_detail_top).performClick();
        RecyclerView cities = main.findViewById(R.id.h_select_list_view);
        Backend.await(() -> cities.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.h_select_list_back).getVisibility());
        // Picking a city stores it under LGFZHANHUICITY, shows it in location_text and repeats the
        // partner request with that city.
        Steps.row(cities, 0).performClick();
        assertEquals("宁波市", HnPrefUtils.getString("LGFZHANHUICITY", ""));
        assertEquals("宁波市", ((TextView) main.findViewById(R.id.location_text)).getText().toString());
        Backend.await(() -> "宁波市".equals(Backend.last("/v3/partner/partner/partnerList").params.get("city")));
    }
}
