/*
 * Runs a search for 茶 on HnSearchGoodsAct and checks the goods, user and shop result pages. setUp
 * stubs all four search endpoints and then submits the keyword, so every test starts with the
 * requests already in flight. results() waits for one row on a fragment that must already exist.
 * The tests check the parameters sent (sKey and the goods sort type), how rows are labelled, the
 * extras of screens opened from rows, following a user, and the empty state after a search that
 * finds nothing.
 */
package com.selvitec.live.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnSearchGoodsAct;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class SearchFragmentsTest {
    /**
     * Start of a successful answer; callers close the d value and the outer object.
     */
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    private HnSearchGoodsAct search;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // A logged-in user with a token and uid for the follow request.
        HnPrefUtils.setString("UID", "u1");
        Backend.put("/v3/shop/home/searchGoodss", OK + "{\"goods\":{\"items\":[{\"goods_id\":\"g7\",\"goods_name\":\"龙井\",\"goods_store_price\":\"88\","
                + "\"goods_price\":\"99\",\"view_num\":\"5\",\"act_catid\":\"1\"}]}}}");
        Backend.put("/v3/shop/home/searchUsers", OK + "{\"user\":{\"items\":[{\"user_id\":\"u2\",\"user_nickname\":\"茶人\",\"is_follow\":\"N\"}]}}}");
        Backend.put("/v3/shop/home/searchStores", OK + "{\"items\":[{\"id\":\"s5\",\"name\":\"茶庄\",\"fabulous\":\"3\"}]}}");
        // Partner search answers with no items, so that page has no rows.
        Backend.put("/v3/partner/partner/partnerSearch", OK + "{\"list\":{\"items\":[]}}}");
        search = Steps.start(HnSearchGoodsAct.class, null);
        ((EditText) search.findViewById(R.id.mEdSearch)).setText("茶");
        search.findViewById(R.id.mTvSearch).performClick();
    }

    /**
     * Unlike the other tests' helpers, this does not wait for the fragment to exist, so it relies
     * on the search click in setUp having created it.
     */
    private RecyclerView results(Class<? extends Fragment> type, int id) throws Exception {
        RecyclerView list = Steps.fragment(search, type).getView().findViewById(id);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test // Search goods and sort them
    public void searchGoods() throws Exception {
        RecyclerView goods = results(SearchGoodsFrag.class, R.id.mRecycler);
        assertEquals("茶", Backend.last("/v3/shop/home/searchGoodss").params.get("sKey"));
        // The first goods search is sent with sort type 1.
        assertEquals("1", Backend.last("/v3/shop/home/searchGoodss").params.get("type"));
        View row = Steps.row(goods, 0);
        // view_num 5 must be shown as 5浏览.
        assertEquals("5浏览", ((TextView) row.findViewById(R.id.item_meiyi_text_count)).getText().toString());
        row.performClick();
        Intent detail = Steps.next(search);
        assertEquals("g7", detail.getStringExtra("goods_id"));
        // Besides goods_id, the detail screen must get isDiscount set to true for this stubbed
        // item.
        assertTrue(detail.getBooleanExtra("isDiscount", false));
        View page = Steps.fragment(search, SearchGoodsFrag.class).getView();
        // Each sort control resends the goods search: the sales sort gives type 4, the first price
        // click type 3, and a second price click type 2. Each step waits for that type on the
        // latest request.
        page.findViewById(R.id.tv_sort_sale).performClick();
        Backend.await(() -> "4".equals(Backend.last("/v3/shop/home/searchGoodss").params.get("type")));
        page.findViewById(R.id.rl_price).performClick();
        Backend.await(() -> "3".equals(Backend.last("/v3/shop/home/searchGoodss").params.get("type")));
        page.findViewById(R.id.rl_price).performClick();
        Backend.await(() -> "2".equals(Backend.last("/v3/shop/home/searchGoodss").params.get("type")));
        // Re-sorting keeps the keyword from the first search.
        assertEquals("茶", Backend.last("/v3/shop/home/searchGoodss").params.get("sKey"));
    }

    @Test // Search users and follow one; search shops
    public void searchUsersAndShops() throws Exception {
        RecyclerView users = results(HnSearchUserFragment.class, R.id.mRecycler);
        TextView follow = Steps.row(users, 0).findViewById(R.id.mTvFocus);
        // is_follow N shows the follow button label.
        assertEquals("+ 关注", follow.getText().toString());
        Backend.put("/v3/user/follow/add", OK + "null}");
        follow.performClick();
        // A successful follow is toasted, sends that user's id, and turns the label of the same
        // row into 已关注.
        Backend.await(() -> ShadowToast.showedToast("关注成功"));
        assertEquals("u2", Backend.last("/v3/user/follow/add").params.get("user_id"));
        assertEquals("已关注", ((TextView) Steps.row(users, 0).findViewById(R.id.mTvFocus)).getText().toString());

        RecyclerView shops = results(SearchShopFrag.class, R.id.mRecycler);
        Steps.row(shops, 0).performClick();
        // A shop row opens a screen with the shop id as store_id, and the shop search carried the
        // keyword too.
        assertEquals("s5", Steps.next(search).getStringExtra("store_id"));
        assertEquals("茶", Backend.last("/v3/shop/home/searchStores").params.get("sKey"));
    }

    @Test // No goods found shows 暂无商品
    public void nothingFound() throws Exception {
        // The first search must finish before the second is sent, so the empty answer below
        // belongs only to the new keyword.
        results(SearchGoodsFrag.class, R.id.mRecycler);
        Backend.put("/v3/shop/home/searchGoodss", OK + "{\"goods\":{\"items\":[]}}}");
        ((EditText) search.findViewById(R.id.mEdSearch)).setText("无");
        search.findViewById(R.id.mTvSearch).performClick();
        HnLoadingLayout state = Steps.fragment(search, SearchGoodsFrag.class).getView().findViewById(R.id.mHnLoadingLayout);
        // An empty goods list puts the loading layout into EMPTY with the text 暂无商品.
        Backend.await(() -> state.getStatus() == HnLoadingLayout.EMPTY);
        assertEquals("暂无商品", ((TextView) state.findViewById(R.id.hn_loading_text)).getText().toString());
    }
}
