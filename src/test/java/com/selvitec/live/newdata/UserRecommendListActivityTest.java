/*
 * Covers the user's recommend-post list. Every test is served one post, m1, by the list endpoint,
 * waits in loaded() until the adapter holds it, and then either saves it as a draft or deletes it.
 * listRequests counts list fetches in StubServer's request log, which is how a reload after saving
 * is detected.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class UserRecommendListActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
        // The single post carries one image and one goods entry, g1. The draft save must later
        // send back exactly these values as imgs and goods_id.
        Backend.put("/v3/material/usermaterial/usermaterialList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[{\"id\":\"m1\",\"title\":\"春茶推荐\","
                + "\"content\":\"鲜爽\",\"imgs\":[\"http://img.example/m1.jpg\"],\"add_time\":\"1700000000\",\"status\":\"1\",\"status_tip\":\"已发布\","
                + "\"goods_id\":[{\"goods_id\":\"g1\",\"goods_name\":\"龙井\",\"goods_img\":\"http://img.example/g1.jpg\",\"goods_price\":\"88\",\"act_catid\":\"0\"}]}]}}}");
    }

    /**
     * Polls until the adapter reports exactly one item, because row lookups made before the list
     * has loaded could find no row.
     */
    private static RecyclerView loaded(UserRecommendListActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_user_recommend);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    /**
     * Counts every recorded request to the list path; comparing counts taken before and after an
     * action shows whether the list was fetched again.
     */
    private static int listRequests() {
        int n = 0;
        for (StubServer.Request r : StubServer.requests()) {
            if (r.path.equals("/v3/material/usermaterial/usermaterialList")) n++;
        }
        return n;
    }

    // Open a post from the content page, save it as a draft, and the list reloads
    @Test
    public void savesAPostAsDraft() throws Exception {
        Backend.put("/v3/material/usermaterial/usermaterialUpdate", Screens.OK);
        // Reaches the content page from the seller centre, and its add-article button then leads
        // to this list.
        UserContentMakeActivity content = fromSellerCentre(R.id.tv_content_make, UserContentMakeActivity.class);
        content.findViewById(R.id.iv_add_article).performClick();
        UserRecommendListActivity list = follow(content, UserRecommendListActivity.class);
        row(loaded(list), 0).performClick();
        UserEditRecommendActivity editor = follow(list, UserEditRecommendActivity.class);
        // The count is taken after the list has loaded and before saving, so only a fetch
        // triggered by the save can raise it.
        int loads = listRequests();
        editor.findViewById(R.id.ll_create_draft).performClick();
        Backend.await(() -> "编辑成功".equals(toast()));
        StubServer.Request sent = Backend.last("/v3/material/usermaterial/usermaterialUpdate");
        assertEquals("m1", sent.params.get("id"));
        // The draft button sends status 4 and type 2, while the id, goods and image are copied
        // unchanged from the loaded post.
        assertEquals("4", sent.params.get("status"));
        assertEquals("2", sent.params.get("type"));
        assertEquals("g1", sent.params.get("goods_id"));
        assertEquals("http://img.example/m1.jpg", sent.params.get("imgs"));
        assertTrue(editor.isFinishing());
        // The editor finishing is not enough on its own; the wait also needs a new list request,
        // which proves the list refreshes after the save.
        Backend.await(() -> listRequests() > loads);
    }

    // A post is deleted after confirming, leaving the empty view
    @Test
    public void deletesAPost() throws Exception {
        Backend.put("/v3/material/usermaterial/usermaterialIsdel", Screens.OK);
        // Started directly, without the seller-centre path, because deleting only needs the loaded
        // list.
        UserRecommendListActivity list = Robolectric.buildActivity(UserRecommendListActivity.class).setup().get();
        RecyclerView rows = loaded(list);
        row(rows, 0).findViewById(R.id.iv_delete_recommend).performClick();
        // The delete icon only opens a confirm dialog, and mTvRight is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        Backend.await(() -> "刪除成功".equals(toast()));
        assertEquals("m1", Backend.last("/v3/material/usermaterial/usermaterialIsdel").params.get("id"));
        // Checks the adapter's data list rather than its item count, because a BaseQuickAdapter
        // also counts an empty view as an item.
        assertTrue(((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().isEmpty());
    }
}
