/*
 * Searches one category's anchors by keyword and checks the request, the login gate before joining
 * a room, and the error state. setUp opens the search screen with a category type and id, focuses
 * the search box, and registers one live anchor as the list answer. Every test starts logged out
 * with an empty token and may log in by storing one. search() types a keyword, presses the IME key
 * and waits for exactly one row, so it fits only answers with a single anchor.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class SearchDirectActivityTest {
    private SearchDirectActivity activity;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        // Screens.start also re-arms ButterKnife's click debounce, so the first tap in each test
        // is not dropped.
        Screens.start();
        // An empty token means logged out. The login-gate test relies on this, and the room test
        // overrides it.
        HnPrefUtils.setString("TOKEN", "");
        Backend.put("/v3/live/live/anchorList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"data\":["
                + "{\"user_id\":\"31\",\"anchor_is_live\":\"Y\",\"anchor_live_title\":\"茶叶专场\",\"anchor_live_img\":\"http://img.example/c.jpg\"}]}}");
        // The type and category_id extras are what the search request must forward.
        activity = Robolectric.buildActivity(SearchDirectActivity.class, new Intent()
                .putExtra("type", "category").putExtra("category_id", "7")).setup().get();
        input = activity.findViewById(R.id.mEdSearch);
        // Focus is set on the search box once here. Every later search types into and presses the
        // key on this same box.
        shadowOf(activity).setCurrentFocus(input);
    }

    /**
     * Waits for one row rather than for any answer, so it returns only after the list has been
     * filled.
     */
    private RecyclerView search(String keyword) throws Exception {
        input.setText(keyword);
        Steps.pressImeKey(input);
        RecyclerView list = activity.findViewById(R.id.mRecycler);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    // Search anchors of the category by keyword and join a live room
    @Test
    public void searchesAnchorsAndJoinsARoom() throws Exception {
        // The token is stored before the row is tapped, so the tap joins the room instead of
        // asking for login.
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/live/live/room", "{\"c\":0,\"m\":\"ok\",\"d\":{\"anchors\":[{\"user_id\":\"31\"}]}}");
        RecyclerView list = search("茶叶");
        StubServer.Request sent = Backend.last("/v3/live/live/anchorList");
        assertEquals("茶叶", sent.params.get("keyword"));
        // The category extras travel with every search, next to the keyword.
        assertEquals("category", sent.params.get("type"));
        assertEquals("7", sent.params.get("category_id"));
        row(list, 0).performClick();
        assertEquals(HnAudienceActivity.class.getName(), awaitNext(activity).getComponent().getClassName());
        // The room request carries the tapped anchor's user_id, 31.
        assertEquals("31", Backend.last("/v3/live/live/room").params.get("anchor_user_id"));
    }

    // An empty keyword asks for one, and a result needs login before joining
    @Test
    public void emptyKeywordAndLoginGate() throws Exception {
        // Pressing the key with empty text gives a toast and sends no list request.
        Steps.pressImeKey(input);
        assertEquals("请输入搜索内容", toast());
        assertNull(Backend.last("/v3/live/live/anchorList"));
        row(search("茶叶"), 0).performClick();
        Intent login = awaitNext(activity);
        assertEquals(HnLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent is marked with type homeJoinSearchRoom.
        assertEquals("homeJoinSearchRoom", login.getStringExtra("type"));
    }

    // An error answer is a toast and the empty state
    @Test
    public void errorAnswerShowsEmptyState() throws Exception {
        Backend.put("/v3/live/live/anchorList", "{\"c\":1,\"m\":\"搜索失败\",\"d\":null}");
        input.setText("茶叶");
        Steps.pressImeKey(input);
        HnLoadingLayout loading = activity.findViewById(R.id.mHnLoadingLayout);
        // Error code 1 turns the loading layout to its empty state and shows the answer's message.
        Backend.await(() -> loading.getStatus() == HnLoadingLayout.EMPTY);
        assertEquals("搜索失败", toast());
    }
}
