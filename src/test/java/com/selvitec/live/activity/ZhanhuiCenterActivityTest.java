/*
 * Tests the exhibition centre reached from the home grid of HnMainActivity, and its
 * ZhanHuiFragment list. setUp stubs the popup and an exhibition list with two entries: one with an
 * image and video, and a later one with neither. The first test taps through as a signed-in user
 * and checks the screen each row and the play button open. The second taps as a guest to check the
 * login gate. It then builds the centre directly to check how the rows look and which op filter
 * each of the four pages sends.
 */
package com.selvitec.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.LGF.Activity.LGFZhanHuiDetailActivity;
import com.selvitec.live.LGF.Activity.LGFZhanQuActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.HomeFragment9;
import com.selvitec.live.fragment.ZhanHuiFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

@RunWith(HostRunner.class)
@Config(qualifiers = "h1600dp")
public class ZhanhuiCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // A popup with an empty bg_img, registered so the home screen's popup request is answered.
        Backend.put("/v3/popup/popupad/popupList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"id\":\"43\",\"bg_img\":\"\"}]}}");
        Backend.put("/v3/partner/partner/partnertrailerList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":["
                + "{\"id\":\"11\",\"title\":\"杭州国际服装博览会\",\"img\":\"http://img.shop.example/11.jpg\",\"video_url\":\"http://v.shop.example/11.mp4\","
                + "\"intro\":\"江浙沪优质服装厂商\",\"start_time\":\"1000000000\",\"end_time\":\"1900000000\"},"
                + "{\"id\":\"12\",\"title\":\"宁波家居用品展\",\"img\":\"\",\"video_url\":null,\"intro\":\"厂家直供\","
                + "\"start_time\":\"2100000000\",\"end_time\":\"2100600000\"}]}}}");
    }

    // Signed in, tap the exhibition-centre icon on home, browse all exhibitions and open them
    @Test
    public void browsesAndOpensExhibitions() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        RecyclerView grid = Steps.fragment(main, HomeFragment9.class).getView().findViewById(R.id.rv_home_goods_factory);
        // Once its data loads, the factory grid on HomeFragment9 holds a single entry, and that
        // entry leads to the centre.
        Backend.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        ZhanhuiCenterActivity center = Steps.follow(main, ZhanhuiCenterActivity.class);
        for (String tab : new String[]{"全部", "已开始", "已结束", "正在进行"}) {
            assertTrue(tab, Steps.shows(center, tab));
        }
        RecyclerView list = Steps.fragment(center, ZhanHuiFragment.class).getView().findViewById(R.id.zhan_hui_list);
        Backend.await(() -> Steps.shows(list, "杭州国际服装博览会") && Steps.shows(list, "宁波家居用品展"));
        // The first load asks for page 1.
        assertEquals("1", Backend.last("/v3/partner/partner/partnertrailerList").params.get("page"));

        list.getChildAt(0).performClick();
        // Row 0 opens LGFZhanQuActivity with its id, video URL and type 1. Row 1, the later entry,
        // opens LGFZhanHuiDetailActivity instead.
        Intent area = Steps.started(center, LGFZhanQuActivity.class);
        assertEquals("11", area.getStringExtra("partner_id"));
        assertEquals("http://v.shop.example/11.mp4", area.getStringExtra("video_url"));
        assertEquals("1", area.getStringExtra("type"));
        list.getChildAt(1).performClick();
        assertEquals("12", Steps.started(center, LGFZhanHuiDetailActivity.class).getStringExtra("partner_id"));
        // The play button inside row 0 opens the video player with the same URL as the row.
        list.getChildAt(0).findViewById(R.id.play_video).performClick();
        assertEquals("http://v.shop.example/11.mp4", Steps.started(center, CompanyVideoPlayActivity.class).getStringExtra("video_url"));
    }

    // A coming exhibition shows the preview badge and no play button; every tab asks for its own filter; a guest must log in
    @Test
    public void previewRowsTabFiltersAndGuestGate() throws Exception {
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        RecyclerView grid = Steps.fragment(main, HomeFragment9.class).getView().findViewById(R.id.rv_home_goods_factory);
        Backend.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        // With no token stored, the same grid tap starts login instead of the centre.
        assertNotNull(Steps.started(main, HnLoginActivity.class));

        ZhanhuiCenterActivity center = Robolectric.buildActivity(ZhanhuiCenterActivity.class).setup().get();
        RecyclerView list = Steps.fragment(center, ZhanHuiFragment.class).getView().findViewById(R.id.zhan_hui_list);
        // Both rows are awaited before any visibility is read, because the list fills after the
        // asynchronous load.
        Backend.await(() -> list.getChildCount() == 2);
        // card_view separates the rows: gone in row 0, visible in row 1, which also hides
        // play_video.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.card_view).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.card_view).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.play_video).getVisibility());
        assertTrue(Steps.shows(list.getChildAt(0), "展会预告"));

        ViewPager pager = center.findViewById(R.id.zhan_hui_view_pager);
        // Page index op - 1 is expected to send op: the first page sends 1 and the fourth sends 4.
        // The wait scans every recorded request, so an earlier request with that op also satisfies
        // it.
        for (int op = 1; op <= 4; op++) {
            pager.setCurrentItem(op - 1);
            String want = String.valueOf(op);
            Backend.await(() -> StubServer.requests().stream().anyMatch(
                    r -> r.path.endsWith("partnertrailerList") && want.equals(r.params.get("op"))));
        }
    }
}
