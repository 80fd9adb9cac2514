/*
 * Drives the likes screen through its two pages against the stub backend. The test starts
 * ThumbUpActivity, waits on the main looper until each page's fragment has a view and its requests
 * have been recorded, then checks the rows or the empty state. The received page is answered with
 * one goods item and the given page with an empty list. The type parameters sent to each endpoint
 * are compared as one sorted string. setUp gives each test a fresh stub data folder and a token,
 * and tearDown calls Steps.closeAll.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.fragment.thumbup.GiveMyGoodsThumbFragment;
import com.selvitec.live.fragment.thumbup.ThumbCommentFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.ThumbUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ThumbUpFragmentsTest {

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    /**
     * Takes the type parameter of each recorded request whose path ends with the suffix, sorts the
     * values and joins them. Requests sent with types 3, 1 and 5 give 135, whatever order they
     * were sent in.
     */
    private static String types(String path) {
        StringBuilder sent = new StringBuilder();
        StubServer.requests().stream().filter(r -> r.path.endsWith(path)).map(r -> r.params.get("type")).sorted().forEach(sent::append);
        return sent.toString();
    }

    private static View page(ThumbUpActivity thumbs, Class<? extends Fragment> type) throws Exception {
        // A fragment can exist before its view is created, so both are polled while await keeps
        // running the main looper.
        Backend.await(() -> Steps.fragment(thumbs, type) != null && Steps.fragment(thumbs, type).getView() != null);
        return Steps.fragment(thumbs, type).getView();
    }

    @Test // Likes I received, then likes I gave
    public void myLikes() throws Exception {
        Backend.put("/v3/shop/Fabulous/myCollectFabulous", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"goods_name\":\"围巾\",\"goods_price\":\"50\","
                + "\"goods_fabulous\":\"6\",\"goods_img\":\"http://img.example/g.jpg\",\"anchor_live_img\":\"http://img.example/a.jpg\"}]}}");
        Backend.put("/v3/shop/Fabulous/mySpotFabulous", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[]}}");
        // Opened with giveMe set to true, the screen's first page must be the received-likes
        // fragment; the steps below rely on that.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThumbUpActivity.class).putExtra("giveMe", true);
        ThumbUpActivity thumbs = Steps.start(ThumbUpActivity.class, intent);
        RecyclerView received = page(thumbs, GiveMyGoodsThumbFragment.class).findViewById(R.id.recyclerview);
        // Waits for the one stubbed row and for received-likes requests whose types sort to 135,
        // that is types 1, 3 and 5.
        Backend.await(() -> received.getAdapter().getItemCount() == 1 && types("myCollectFabulous").equals("135"));
        // The stubbed price 50 must be shown with two decimals, as 50.00.
        assertEquals("50.00", ((TextView) Steps.row(received, 0).findViewById(R.id.tv_thumb_goods_price)).getText().toString());

        // Clicking the given-likes button swaps the visible page to ThumbCommentFragment, whose
        // view is then awaited.
        thumbs.findViewById(R.id.rb_my_click_thumb).performClick();
        HnLoadingLayout given = page(thumbs, ThumbCommentFragment.class).findViewById(R.id.mHnLoadingLayout);
        // An empty items list puts the loading layout into EMPTY, and the given page must have
        // sent five requests with types 1 to 5.
        Backend.await(() -> given.getStatus() == HnLoadingLayout.EMPTY && types("mySpotFabulous").equals("12345"));
        assertEquals("您还未去点赞~", ((TextView) given.findViewById(R.id.hn_loading_text)).getText().toString());
    }
}
