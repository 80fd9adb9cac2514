/*
 * Exercises the exhibition search page inside HnSearchGoodsAct. setUp builds the activity and
 * keeps the view of its SearchZhanHuiFrag, and search() types a key and taps the search button.
 * Each test sets the partnerSearch answer on Backend first, so the reply is in place before the
 * tap. The test then reads the list rows, the recorded request parameters or the status of the
 * loading layout.
 */
package com.selvitec.live.LGF.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnSearchGoodsAct;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class SearchZhanHuiFragTest {
    private HnSearchGoodsAct activity;
    /**
     * Root view of the SearchZhanHuiFrag, set in setUp; the result list and loading layout are
     * read from it, so it must be set before any test body runs.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(HnSearchGoodsAct.class).setup().get();
        // The loop keeps the view of the last matching fragment; if none is a SearchZhanHuiFrag,
        // page stays null and each test fails at its first lookup on it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchZhanHuiFrag) {
                page = f.getView();
            }
        }
    }

    /**
     * The text goes in before the click because the search button's handler reads the edit box at
     * click time.
     */
    private void search(String key) {
        ((TextView) activity.findViewById(R.id.mEdSearch)).setText(key);
        activity.findViewById(R.id.mTvSearch).performClick();
    }

    // Search exhibitions by name
    @Test
    public void searchShowsExhibitions() throws Exception {
        Backend.put("/v3/partner/partner/partnerSearch", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"p5\",\"title\":\"春季展\","
                + "\"start_time\":\"1600000000\",\"end_time\":\"1600086400\"}]}}}");
        search("春季");
        View row = Steps.row((RecyclerView) page.findViewById(R.id.mRecycler), 0);
        assertEquals("春季展", ((TextView) row.findViewById(R.id.text_view1)).getText().toString());
        // Both checks read the same recorded request: the key is sent unchanged as name, and a
        // fresh search asks for page "1".
        assertEquals("春季", Backend.last("/v3/partner/partner/partnerSearch").params.get("name"));
        assertEquals("1", Backend.last("/v3/partner/partner/partnerSearch").params.get("page"));
    }

    // An empty key is refused; an error answer and an empty result show the empty state
    @Test
    public void emptyKeyErrorAndNoResult() throws Exception {
        // A key of a single space is refused with the same toast as an empty one, and no answer
        // has been set yet.
        search(" ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        HnLoadingLayout state = page.findViewById(R.id.mHnLoadingLayout);
        Backend.put("/v3/partner/partner/partnerSearch", "{\"c\":500,\"m\":\"服务繁忙\"}");
        search("春季");
        // The await is needed because the reply arrives after the click; a c of 500 ends in EMPTY
        // rather than ERROR, with its message toasted.
        Backend.await(() -> state.getStatus() == HnLoadingLayout.EMPTY);
        assertTrue(ShadowToast.showedToast("服务繁忙"));
        Backend.put("/v3/partner/partner/partnerSearch", "{\"c\":0,\"d\":{\"list\":{\"items\":[{\"id\":\"p5\",\"title\":\"春季展\"}]}}}");
        search("春季");
        Backend.await(() -> state.getStatus() == HnLoadingLayout.SUCCESS);
        Backend.put("/v3/partner/partner/partnerSearch", "{\"c\":0,\"d\":{\"list\":{\"items\":[]}}}");
        search("无此展");
        // The same layout object is reused across the three searches, going EMPTY, SUCCESS, EMPTY,
        // so each await only passes once the status has changed from the previous search.
        Backend.await(() -> state.getStatus() == HnLoadingLayout.EMPTY);
        assertEquals("暂无搜索结果", ((TextView) state.findViewById(R.id.hn_loading_text)).getText().toString());
    }
}
