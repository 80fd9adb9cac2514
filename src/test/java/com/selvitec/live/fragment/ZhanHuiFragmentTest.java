/*
 * Checks the exhibition center list. ZhanhuiCenterActivity fetches partnertrailerList with an op
 * and a page number, fills the RecyclerView of the first pager page, and asks for the next page
 * after a pull. The stub answers every page with the same body, so rows grow by one per page.
 * Requests are matched by path suffix and by their op and page parameters.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.ZhanhuiCenterActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ZhanHuiFragmentTest {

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
     * Returns the list of the pager page at the given position; it expects that page's fragment
     * view to exist already.
     */
    private static RecyclerView list(ZhanhuiCenterActivity center, int page) {
        ViewPager pager = center.findViewById(R.id.zhan_hui_view_pager);
        // On a FragmentStatePagerAdapter, instantiateItem returns the fragment already made for
        // that position, so this reads the live page rather than building a new one.
        ZhanHuiFragment fragment = (ZhanHuiFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
        return fragment.getView().findViewById(R.id.zhan_hui_list);
    }

    private static boolean asked(String op, String page) {
        return StubServer.requests().stream().anyMatch(r -> r.path.endsWith("partnertrailerList")
                && op.equals(r.params.get("op")) && page.equals(r.params.get("page")));
    }

    @Test // Exhibitions by status load page by page
    public void exhibitionsByStatus() throws Exception {
        Backend.put("/v3/partner/partner/partnertrailerList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[{\"id\":\"1\",\"title\":\"秋季展\"}]}}}");
        ZhanhuiCenterActivity center = Steps.start(ZhanhuiCenterActivity.class, null);
        // The first load must send op 1 with page 1 and show the single stubbed row.
        Backend.await(() -> asked("1", "1") && list(center, 0).getAdapter().getItemCount() == 1);
        // The pull is done on the list's parent view, and it must request page 2 and append to the
        // list rather than replace it.
        Steps.pull(((View) list(center, 0).getParent()), false);
        Backend.await(() -> asked("1", "2") && list(center, 0).getAdapter().getItemCount() == 2);
    }

    @Test // An empty first page shows the empty exhibition layout
    public void noExhibitions() throws Exception {
        Backend.put("/v3/partner/partner/partnertrailerList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[]}}}");
        ZhanhuiCenterActivity center = Steps.start(ZhanhuiCenterActivity.class, null);
        // With no items the adapter still reports one row. The next line checks that this row
        // holds no data, so it is the empty layout and not an exhibition.
        Backend.await(() -> list(center, 0).getAdapter().getItemCount() == 1);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list(center, 0).getAdapter()).getData().size());
    }
}
