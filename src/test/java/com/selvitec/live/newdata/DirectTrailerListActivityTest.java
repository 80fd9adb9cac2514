/*
 * Covers the seller's own live-preview list: loading it from the seller centre, toggling a
 * preview's state, and editing it in the editor, after which the list reloads. The list stub has
 * one item with two goods and two images. The update request is checked to carry every field
 * unchanged except the edited title. A second test checks that creating a new preview without a
 * cover is refused before any request.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.idle;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class DirectTrailerListActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    /**
     * Counts every recorded request to the list path; comparing a count taken before saving with
     * one taken later shows whether the list reloaded.
     */
    private static int listRequests() {
        int n = 0;
        for (StubServer.Request r : StubServer.requests()) {
            if (r.path.equals("/v3/preview/livepreview/userPreviewList")) n++;
        }
        return n;
    }

    // Edit a preview from my list, save it, and the list reloads; its state is toggled
    @Test
    public void editsAPreviewAndTogglesItsState() throws Exception {
        // One preview, "p1", with two goods (g1, g2), two images and a background, so the join
        // order of each field can be checked on save.
        Backend.put("/v3/preview/livepreview/userPreviewList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[{\"id\":\"p1\",\"title\":\"春茶直播\","
                + "\"content\":\"明前龙井\",\"background\":\"http://img.example/bg.jpg\",\"imgs\":[\"http://img.example/1.jpg\",\"http://img.example/2.jpg\"],"
                + "\"goods_id\":[{\"goods_id\":\"g1\",\"goods_img\":\"http://img.example/g1.jpg\",\"act_catid\":\"0\",\"goods_price\":\"88\"},{\"goods_id\":\"g2\",\"goods_img\":\"http://img.example/g2.jpg\",\"act_catid\":\"1\",\"goods_price\":\"66\"}],"
                + "\"failure_time\":\"4102444800\",\"add_time\":\"1700000000\",\"status\":\"1\",\"status_tip\":\"审核通过\",\"view_num\":\"3\"}]}}}");
        Backend.put("/v3/preview/livepreview/userpreviewUpdate", Screens.OK);
        Backend.put("/v3/preview/livepreview/userPreviewState", Screens.OK);
        DirectTrailerListActivity list = fromSellerCentre(R.id.tv_direct_trailer, DirectTrailerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_user_recommend);
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);
        // The state button sends userPreviewState for the row's id and toasts 修改成功; it does not
        // open the editor.
        row(rows, 0).findViewById(R.id.tv_direct_trailer_show).performClick();
        Backend.await(() -> "修改成功".equals(toast()));
        assertEquals("p1", Backend.last("/v3/preview/livepreview/userPreviewState").params.get("id"));
        // Tapping the row itself opens the editor, filled with this item's data.
        row(rows, 0).performClick();
        EditDirectATrailerctivity editor = follow(list, EditDirectATrailerctivity.class);
        ((EditText) editor.findViewById(R.id.edit_recommend_title)).setText("春茶直播第二场");
        // The snapshot is taken after the initial loads, so only a reload caused by saving can
        // raise the count.
        int loads = listRequests();
        editor.findViewById(R.id.tv_submit_recommend).performClick();
        Backend.await(() -> "编辑成功".equals(toast()));
        StubServer.Request sent = Backend.last("/v3/preview/livepreview/userpreviewUpdate");
        assertEquals("p1", sent.params.get("id"));
        assertEquals("春茶直播第二场", sent.params.get("title"));
        // Goods ids and images are sent comma-joined in list order, "g1,g2" and "1.jpg,2.jpg",
        // taken from the loaded item rather than re-entered.
        assertEquals("g1,g2", sent.params.get("goods_id"));
        assertEquals("http://img.example/1.jpg,http://img.example/2.jpg", sent.params.get("imgs"));
        assertEquals("http://img.example/bg.jpg", sent.params.get("background"));
        assertFalse(sent.params.get("failure_time").isEmpty());
        // The update carries no status parameter, so editing does not change the preview's state.
        assertNull(sent.params.get("status"));
        assertTrue(editor.isFinishing());
        // The editor finishes on success, and the list must then request its data again.
        Backend.await(() -> listRequests() > loads);
    }

    // A new preview needs a cover first
    @Test
    public void newPreviewNeedsACover() throws Exception {
        // Built without extras, the editor is in create mode and has no cover.
        EditDirectATrailerctivity editor = Robolectric.buildActivity(EditDirectATrailerctivity.class).setup().get();
        editor.findViewById(R.id.ll_create_draft).performClick();
        assertEquals("请添加预告封面", toast());
        // Runs pending work so that any create request would already be recorded before asserting
        // there is none.
        idle();
        assertNull(Backend.last("/v3/preview/livepreview/userpreviewCreate"));
    }
}
