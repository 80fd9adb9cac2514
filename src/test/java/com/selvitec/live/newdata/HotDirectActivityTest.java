/*
 * Drives the category live-room list through Robolectric against answers registered with Backend,
 * checking the request parameters and where each row click leads. The open helper builds the
 * screen with direct_type "7" and waits until the recycler view holds the expected number of
 * items. The tests then click rows by position. Every test starts from the empty token set in
 * setUp, so only the test that sets a token first gets past the login gate.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.awaitNext;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.livelibrary.model.bean.HnReceiveSocketBean;
import com.selvitec.livelibrary.ui.audience.activity.HnAudienceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class HotDirectActivityTest {
    /**
     * Two rooms: user 11 is live ("Y") and user 22 is not ("N"). With the header at position 0
     * they land at positions 1 and 2, which is why open(3) waits for three items.
     */
    private static final String ROOMS = "{\"c\":0,\"m\":\"ok\",\"d\":{\"data\":["
            + "{\"user_id\":\"11\",\"anchor_is_live\":\"Y\",\"anchor_live_title\":\"今晚上新\",\"anchor_live_img\":\"http://img.example/a.jpg\",\"anchor_live_onlines\":\"12\"},"
            + "{\"user_id\":\"22\",\"anchor_is_live\":\"N\",\"anchor_live_title\":\"昨日回放\",\"anchor_live_img\":\"http://img.example/b.jpg\",\"play_num\":\"5\"}]}}";

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // Clears any login left over from an earlier test, so login gating is the default state.
        HnPrefUtils.setString("TOKEN", "");
    }

    /**
     * Backend.await holds until the item count matches. The count includes the header, so it is 3
     * for ROOMS and 2 for the error answer (header plus empty view).
     */
    private HotDirectActivity open(int rows) throws Exception {
        HotDirectActivity activity = Robolectric.buildActivity(HotDirectActivity.class,
                new Intent().putExtra("direct_type", "7")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    // Browse the live rooms of a category, join a live one and show its messages, open a finished one's replays
    @Test
    public void joinsALiveRoomAndOpensReplaysOfAFinishedOne() throws Exception {
        // The token is set before the screen opens, so the row clicks go straight to the room and
        // the replay page instead of to login.
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/live/live/anchorList", ROOMS);
        // The room answer lists anchors 9 and 11; the assertion below checks that the clicked
        // anchor 11 is the one requested.
        Backend.put("/v3/live/live/room", "{\"c\":0,\"m\":\"ok\",\"d\":{\"anchors\":[{\"user_id\":\"9\"},{\"user_id\":\"11\"}]}}");
        Backend.put("/v3/live/anchor/anchorVideoList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"info\":{\"user_nickname\":\"小王\",\"user_fans_total\":\"3\",\"is_follow\":\"0\"},\"list\":[]}}");
        HotDirectActivity activity = open(3);
        // category_id comes from the direct_type extra "7", and type is fixed to "category" for
        // this screen.
        assertEquals("7", Backend.last("/v3/live/live/anchorList").params.get("category_id"));
        assertEquals("category", Backend.last("/v3/live/live/anchorList").params.get("type"));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Position 1 is the live room of user 11, so the click opens the audience screen and asks
        // for room 11.
        row(list, 1).performClick();
        HnAudienceActivity room = Steps.follow(activity, HnAudienceActivity.class);
        assertEquals("11", Backend.last("/v3/live/live/room").params.get("anchor_user_id"));
        TextView anchor = room.findViewById(com.selvitec.livelibrary.R.id.live_tv_anchor_name);
        // The anchor name arrives through the anchorVideoList answer's info.user_nickname, so
        // waiting for it also proves that request was made for anchor 11.
        Backend.await(() -> "小王".equals(anchor.getText().toString()));
        assertEquals("11", Backend.last("/v3/live/anchor/anchorVideoList").params.get("anchor_user_id"));
        // A socket message of type level_up is posted on the default EventBus, so the open room
        // adds a line to its message list.
        EventBus.getDefault().post(new Gson().fromJson("{\"type\":\"level_up\",\"data\":{}}", HnReceiveSocketBean.class));
        Steps.idle();
        ListView messages = room.findViewById(com.selvitec.livelibrary.R.id.live_lv_message);
        // A ListView creates child views only after measure and layout, so the list is given an
        // exact 720 by 600 pixel size first. The assertion then checks that every adapter item got
        // a view.
        messages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 720, 600);
        assertEquals(messages.getAdapter().getCount(), messages.getChildCount());
        // Position 2 is the finished room of user 22. It starts DirectBackInfoActivity with the
        // anchor id directly and needs no room request.
        row(list, 2).performClick();
        Intent replay = awaitNext(activity);
        assertEquals(DirectBackInfoActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("22", replay.getStringExtra("anchor_user_id"));
    }

    // Without a token both kinds of room go to login first, tagged for the resume
    @Test
    public void loginGateComesFirst() throws Exception {
        // No token is set here, so both clicks below hit the login gate.
        Backend.put("/v3/live/live/anchorList", ROOMS);
        HotDirectActivity activity = open(3);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        row(list, 1).performClick();
        Intent login = awaitNext(activity);
        assertEquals(HnLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the category id "7" as type, so the list can be resumed after
        // login.
        assertEquals("7", login.getStringExtra("type"));
        row(list, 2).performClick();
        // The non-live row is tagged differently, with selType homeJoinOtherBack.
        assertEquals("homeJoinOtherBack", awaitNext(activity).getStringExtra("selType"));
        // Because login came first, no room request was ever sent.
        assertNull(Backend.last("/v3/live/live/room"));
    }

    // An error answer is shown as a toast and leaves the empty view under the header
    @Test
    public void errorAnswerShowsTheEmptyView() throws Exception {
        // A non-zero code with a message: the message becomes the toast. open(2) waits for the
        // header plus the empty view.
        Backend.put("/v3/live/live/anchorList", "{\"c\":500,\"m\":\"分类不存在\",\"d\":null}");
        open(2);
        assertEquals("分类不存在", toast());
    }
}
