/*
 * Tests the exhibition area screen LGFZhanQuActivity. It lists the pavilions of partner 11 and
 * loads the first pavilion's exhibitors into LGFZhanQuFragment's list. Each row opens a store
 * page, a live room or a booth video, depending on its certification, live and video fields. The
 * header buttons open the exhibition video and the detail screen, passing on the intent's extras.
 * The tall h1600dp screen lets all three rows be laid out at once, which the child-count wait and
 * the getChildAt calls rely on.
 */
package com.selvitec.live.LGF.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvitec.live.LGF.Fragment.LGFZhanQuFragment;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.selvitec.live.newdata.ShopDetailActivity;
import com.selvitec.livelibrary.model.HnLiveListModel;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.StubServer;

@RunWith(HostRunner.class)
@Config(qualifiers = "h1600dp")
public class LGFZhanQuActivityTest {
    private LGFZhanQuActivity area;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Two pavilions; the first, id 21, is the one whose exhibitors are loaded.
        Backend.put("/v3/partner/partner/pavilionList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":["
                + "{\"id\":\"21\",\"title\":\"女装馆\"},{\"id\":\"22\",\"title\":\"童装馆\"}]}}}");
        // Three exhibitor cases: a company shop that is not live and has no video, a live user
        // shop with anchor 2001 and a video, and a live company shop with an empty anchor id.
        Backend.put("/v3/partner/partner/exhibitorsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":["
                + "{\"id\":\"31\",\"company_name\":\"江南女装\",\"name\":\"真丝连衣裙\",\"certification_type\":\"company_shop\",\"anchor_is_live\":\"N\",\"video\":null},"
                + "{\"id\":\"32\",\"company_name\":\"小林童装\",\"name\":\"纯棉卫衣\",\"certification_type\":\"user_shop\",\"anchor_is_live\":\"Y\",\"anchor_user_id\":\"2001\",\"video\":\"http://v.shop.example/32.mp4\"},"
                + "{\"id\":\"33\",\"company_name\":\"海曙家纺\",\"name\":\"四件套\",\"certification_type\":\"company_shop\",\"anchor_is_live\":\"Y\",\"anchor_user_id\":\"\"}]}}}");
        Intent intent = new Intent().putExtra("partner_id", "11").putExtra("img", "http://img.shop.example/11.jpg")
                .putExtra("video_url", "http://v.shop.example/11.mp4").putExtra("title", "杭州国际服装博览会")
                .putExtra("intro", "江浙沪优质服装厂商").putExtra("type", "1");
        area = Robolectric.buildActivity(LGFZhanQuActivity.class, intent).setup().get();
        // Both pavilion titles must be on screen before the fragment's list is looked up.
        Backend.await(() -> Steps.shows(area, "女装馆") && Steps.shows(area, "童装馆"));
        list = Steps.fragment(area, LGFZhanQuFragment.class).getView().findViewById(R.id.zhan_qu_list);
        Backend.await(() -> list.getChildCount() == 3);
    }

    // Pavilions and exhibitors of a started exhibition; visit a booth, a live room, the video and the details
    @Test
    public void visitsBoothLiveRoomVideoAndDetails() throws Exception {
        assertTrue(Steps.shows(area, "杭州国际服装博览会"));
        Map<String, String> pavilions = Backend.last("/v3/partner/partner/pavilionList").params;
        assertEquals("11", pavilions.get("partnerid"));
        // Pavilions are requested for partnerid 11 with a page size of 30.
        assertEquals("30", pavilions.get("pageSize"));
        // Exhibitors are requested for the first pavilion, exhibitionid 21, of partner 11.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.path.endsWith("exhibitorsList")
                && "11".equals(r.params.get("partnerid")) && "21".equals(r.params.get("exhibitionid"))));
        // certification_type company_shop is labelled 企业卖家 and user_shop 个人卖家.
        assertTrue(Steps.shows(list.getChildAt(0), "江南女装") && Steps.shows(list.getChildAt(0), "企业卖家"));
        assertTrue(Steps.shows(list.getChildAt(1), "小林童装") && Steps.shows(list.getChildAt(1), "个人卖家"));

        list.getChildAt(0).performClick();
        // A booth that is not live opens ShopDetailActivity with the exhibitor id as store_id.
        assertEquals("31", Steps.started(area, ShopDetailActivity.class).getStringExtra("store_id"));

        // The room answer lists two anchors, and the tapped anchor 2001 is the second.
        Backend.put("/v3/live/live/room", "{\"c\":0,\"m\":\"ok\",\"d\":{\"anchors\":[{\"user_id\":\"2000\",\"anchor_live_img\":\"a.jpg\"},"
                + "{\"user_id\":\"2001\",\"anchor_live_img\":\"b.jpg\"}]}}");
        list.getChildAt(1).performClick();
        Intent[] room = new Intent[1];
        // started may return null until the room answer arrives. The array lets the lambda keep
        // the intent it finally found.
        Backend.await(() -> (room[0] = Steps.started(area, HnAudienceActivity.class)) != null);
        assertEquals("2001", Backend.last("/v3/live/live/room").params.get("anchor_user_id"));
        HnLiveListModel rooms = room[0].getParcelableExtra("data");
        // pos 1 is the tapped anchor's index in the anchors list, and the full list of two is
        // passed on.
        assertEquals(1, rooms.getPos());
        assertEquals(2, rooms.getList().size());

        area.findViewById(R.id.zq_video_view).performClick();
        assertEquals("http://v.shop.example/11.mp4", Steps.started(area, CompanyVideoPlayActivity.class).getStringExtra("video_url"));
        area.findViewById(R.id.show_detail).performClick();
        Intent detail = Steps.started(area, LGFZhanHuiDetailActivity.class);
        assertEquals("11", detail.getStringExtra("partner_id"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    // A live booth with no anchor id says the anchor left; a room error is shown; only a booth video shows play
    @Test
    public void anchorLeftRoomErrorAndVideoButton() throws Exception {
        // A live booth with an empty anchor id shows 主播已离开 and sends no room request.
        list.getChildAt(2).performClick();
        assertTrue(ShadowToast.showedToast("主播已离开"));
        assertNull(Backend.last("/v3/live/live/room"));

        // A room answer with c 3 shows its message and starts no audience screen.
        Backend.put("/v3/live/live/room", "{\"c\":3,\"m\":\"直播已结束\",\"d\":null}");
        list.getChildAt(1).performClick();
        Backend.await(() -> ShadowToast.showedToast("直播已结束"));
        assertNull(Steps.started(area, HnAudienceActivity.class));

        // play_video is hidden for the booth whose video is null. On the booth with a video it
        // opens that URL.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.play_video).getVisibility());
        list.getChildAt(1).findViewById(R.id.play_video).performClick();
        assertEquals("http://v.shop.example/32.mp4", Steps.started(area, CompanyVideoPlayActivity.class).getStringExtra("video_url"));
    }
}
