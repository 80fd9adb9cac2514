/*
 * Checks the announcement list HnOfficeAnnoAct against set article/list answers. It checks opening
 * the list from the home headline bar, the paging parameters of the first request, and the empty
 * and failed cases.
 */
package com.selvitec.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.HomeFragment9;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(HostRunner.class)
public class HnOfficeAnnoActTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // From the home headline bar open the announcements and read them
    @Test
    public void readsAnnouncementsFromHome() throws Exception {
        // Two items are answered, so both titles must appear after the first load.
        Backend.put("/v3/article/list", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":["
                + "{\"id\":\"1\",\"title\":\"服装博览会下月开幕\",\"comment_num\":\"2\",\"like_num\":\"15\",\"add_time\":\"1765929600\",\"logo\":\"\"},"
                + "{\"id\":\"2\",\"title\":\"主播培训第三期开始报名\",\"comment_num\":\"0\",\"like_num\":\"6\",\"add_time\":\"1765843200\",\"logo\":\"\"}]}}}");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        Steps.fragment(main, HomeFragment9.class).getView().findViewById(R.id.ll_home_news).performClick();
        HnOfficeAnnoAct news = Steps.follow(main, HnOfficeAnnoAct.class);
        Backend.await(() -> Steps.shows(news, "服装博览会下月开幕") && Steps.shows(news, "主播培训第三期开始报名"));
        Map<String, String> params = Backend.last("/v3/article/list").params;
        // The first load asks for page 1 with 10 items per page.
        assertEquals("1", params.get("page"));
        assertEquals("10", params.get("pagesize"));
    }

    // No announcements shows 暂无公告; a failed load shows its message and the empty state
    @Test
    public void emptyAndFailedLists() throws Exception {
        // An empty item list ends in the EMPTY status with the text 暂无公告.
        Backend.put("/v3/article/list", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[]}}}");
        HnOfficeAnnoAct news = Robolectric.buildActivity(HnOfficeAnnoAct.class).setup().get();
        HnLoadingLayout state = news.findViewById(R.id.mHnLoadingLayout);
        Backend.await(() -> state.getStatus() == HnLoadingLayout.EMPTY);
        assertTrue(Steps.shows(news, "暂无公告"));

        Backend.put("/v3/article/list", "{\"c\":1,\"m\":\"服务繁忙\",\"d\":null}");
        // A second activity is built after the answer changes, so its own first load gets the
        // failing reply. The message is toasted, and the same empty text is shown.
        HnOfficeAnnoAct failed = Robolectric.buildActivity(HnOfficeAnnoAct.class).setup().get();
        Backend.await(() -> ShadowToast.showedToast("服务繁忙"));
        assertTrue(Steps.shows(failed, "暂无公告"));
    }
}
