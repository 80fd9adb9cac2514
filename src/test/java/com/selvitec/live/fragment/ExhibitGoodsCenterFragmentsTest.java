/*
 * Robolectric tests for the exhibit goods center, run against canned HTTP answers. setUp stores a
 * token, registers two supplier categories and one goods row for each of the two goods lists, then
 * starts NewExhibitGoodsCenterActivity and keeps it in center. Each test reaches the list inside a
 * child fragment through goods(), drives the page's buttons, and checks the requests the stub
 * server recorded (through asked or Backend.last), toasts, or which fragment or activity appears.
 * Two tests build their own activity controller to cover recreation and leaving while a request is
 * still pending.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.adapter.SingleExhibitSupplierGoodsAdapter;
import com.selvitec.live.adapter.SingleExhibitUserGoodsAdapter;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.NewExhibitGoodsCenterActivity;
import com.selvitec.live.widget.SellerNoCertificationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class ExhibitGoodsCenterFragmentsTest {
    /**
     * Prefix of a successful answer: code 0 and an open d field. Each use appends the data and the
     * closing brace, e.g. OK + "null}" gives an answer whose d is null.
     */
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    /**
     * Activity under test. setUp fills it, and myGoodsAfterTheScreenIsRebuilt replaces it with the
     * recreated instance so that goods() searches the new fragments.
     */
    private NewExhibitGoodsCenterActivity center;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The token is set before Steps.start, so it is already in place when the activity loads
        // its first pages.
        HnPrefUtils.setString("TOKEN", "t1");
        // Two categories, c1 then c2. The supplier list is expected to load c1 first, and tapping
        // the second column row switches it to c2.
        Backend.put("/v3/shop/Suppliergoods/column", OK + "{\"typeName\":[{\"id\":\"c1\",\"name\":\"服装\"},{\"id\":\"c2\",\"name\":\"食品\"}]}}");
        // One goods row with a %d slot for is_shelf, filled per endpoint below. min_cash 5 and
        // max_cash 8 become the profit label checked in supplierGoods, and goods_stock 9 becomes
        // the stock label in myListedGoods.
        String goods = OK + "{\"items\":[{\"goods_id\":41,\"goods_name\":\"围巾\",\"is_shelf\":%d,\"min_cash\":\"5\",\"max_cash\":\"8\","
                + "\"min_price\":\"50\",\"max_price\":\"50\",\"goods_price\":\"50\",\"goods_stock\":\"9\"}]}}";
        // The supplier list rows carry is_shelf 2 and the store's own list rows carry is_shelf 1.
        // The two paths differ in letter case, which asked() keeps apart because endsWith is
        // case-sensitive.
        Backend.put("/v3/shop/Suppliergoods/getGoodsList", String.format(goods, 2));
        Backend.put("/v3/shop/comgoods/getgoodslist", String.format(goods, 1));
        center = Steps.start(NewExhibitGoodsCenterActivity.class, null);
    }

    /**
     * Waits in two stages because neither the fragment nor its view may exist yet. It first waits
     * for the fragment of the given type to have a view, then for its rv_new_goods adapter to hold
     * the one canned row, and returns that list.
     */
    private RecyclerView goods(Class<? extends Fragment> type) throws Exception {
        Backend.await(() -> Steps.fragment(center, type) != null && Steps.fragment(center, type).getView() != null);
        RecyclerView list = Steps.fragment(center, type).getView().findViewById(R.id.rv_new_goods);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    /**
     * True when any request recorded so far, not only the latest, ends with path and has key equal
     * to value. Because earlier requests still count, a later check cannot prove that an earlier
     * value was replaced. "getGoodsList" matches only the supplier endpoint and "getgoodslist"
     * only the store one.
     */
    private static boolean asked(String path, String key, String value) {
        return StubServer.requests().stream().anyMatch(r -> r.path.endsWith(path) && value.equals(r.params.get(key)));
    }

    @Test // Browse supplier goods: one or two columns, sort by price, pick a category; a failed page says so
    public void supplierGoods() throws Exception {
        RecyclerView list = goods(ExhibitSupplierNewGoodsFragment.class);
        // The first category id from the column answer, c1, is the one sent.
        assertTrue(asked("getGoodsList", "id", "c1"));
        // min_cash 5 and max_cash 8 are shown as a range with two decimals: 5.00~8.00.
        assertEquals("赚￥5.00~8.00", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_profit_goods)).getText().toString());
        View page = Steps.fragment(center, ExhibitSupplierGoodsCenterFragment.class).getView();
        // iv_line_type sits on the parent ExhibitSupplierGoodsCenterFragment page. Switching to
        // one column swaps the list's adapter but keeps the same single row.
        page.findViewById(R.id.iv_line_type).performClick();
        assertTrue(list.getAdapter() instanceof SingleExhibitSupplierGoodsAdapter);
        assertEquals(1, list.getAdapter().getItemCount());
        // The first price tap asks with sort 1 and the second with sort 2.
        page.findViewById(R.id.iv_sort_price).performClick();
        Backend.await(() -> asked("getGoodsList", "sort", "1"));
        page.findViewById(R.id.iv_sort_price).performClick();
        Backend.await(() -> asked("getGoodsList", "sort", "2"));
        RecyclerView columns = page.findViewById(R.id.rv_goods_factory);
        // Row 1 of the category strip is c2, the second entry of the column answer.
        Steps.row(columns, 1).performClick();
        Backend.await(() -> asked("getGoodsList", "id", "c2"));
        // Lets the requests started by the category tap finish on the good answer before the list
        // endpoint is switched to a failing one.
        Steps.settle();
        // A nonzero c marks an error. Its message m is what the toast must show.
        Backend.put("/v3/shop/Suppliergoods/getGoodsList", "{\"c\":10001,\"m\":\"商品加载失败\"}");
        // Pulling the supplier list's refreshLayout with false triggers another list request. That
        // request now gets the failing answer.
        Steps.pull(Steps.fragment(center, ExhibitSupplierNewGoodsFragment.class).getView().findViewById(R.id.refreshLayout), false);
        Backend.await(() -> ShadowToast.showedToast("商品加载失败"));
    }

    @Test // An uncertified seller is asked to certify instead
    public void uncertifiedSeller() throws Exception {
        RecyclerView list = goods(ExhibitSupplierNewGoodsFragment.class);
        // With is_submit N, the exhibit button opens SellerNoCertificationFragment instead of
        // adding the goods.
        Backend.put("/v3/shop/certification/check", OK + "{\"is_submit\":\"N\"}}");
        Steps.row(list, 0).findViewById(R.id.tv_exhibit_goods).performClick();
        Backend.await(() -> Steps.fragment(center, SellerNoCertificationFragment.class) != null);
        // The add endpoint must not be hit when the seller is sent to certify.
        assertEquals(null, Backend.last("/v3/shop/Suppliergoods/add"));
    }

    @Test // Take one of my store's goods off the shelf
    public void myListedGoods() throws Exception {
        // ll_user_goods switches the center to the store's own goods, served by the comgoods
        // endpoint with is_shelf 1.
        center.findViewById(R.id.ll_user_goods).performClick();
        RecyclerView list = goods(ExhibitUserNewGoodsFragment.class);
        assertEquals("库存：9", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_goods_num)).getText().toString());
        // A seller who has submitted but is not yet certified, with a user_shop type, still
        // reaches the shelf action in this list.
        Backend.put("/v3/shop/certification/check", OK + "{\"is_submit\":\"Y\",\"certification_status\":\"N\",\"is_shop_certification_type\":\"user_shop\"}}");
        Backend.put("/v3/shop/Comgoods/lower", OK + "null}");
        Steps.row(list, 0).findViewById(R.id.tv_exhibit_goods).performClick();
        Backend.await(() -> ShadowToast.showedToast("下架成功"));
        // goods_id 41 from the canned row is what the lower endpoint receives. The row's button
        // then reads 上架.
        assertEquals("41", Backend.last("/v3/shop/Comgoods/lower").params.get("goods_id"));
        assertEquals("上架", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_exhibit_goods)).getText().toString());
    }

    @Test // After the screen is rebuilt, my goods still switch to one column and sort by price
    public void myGoodsAfterTheScreenIsRebuilt() throws Exception {
        // Built directly with Robolectric rather than through Steps.start, so the test holds the
        // controller it needs to call recreate.
        ActivityController<NewExhibitGoodsCenterActivity> rebuilt = Robolectric.buildActivity(NewExhibitGoodsCenterActivity.class).setup();
        rebuilt.get().findViewById(R.id.ll_user_goods).performClick();
        // Lets the tab switch finish before recreation, so the user-goods page is the state that
        // gets rebuilt.
        Steps.idle();
        rebuilt.recreate();
        center = rebuilt.get();
        RecyclerView list = goods(ExhibitUserNewGoodsFragment.class);
        View page = Steps.fragment(center, ExhibitUserGoodsFragment.class).getView();
        page.findViewById(R.id.iv_line_type).performClick();
        assertTrue(list.getAdapter() instanceof SingleExhibitUserGoodsAdapter);
        page.findViewById(R.id.iv_sort_price).performClick();
        // The lower-case path matches only the store list endpoint, so this shows that sort 1
        // reached it after recreation.
        Backend.await(() -> asked("getgoodslist", "sort", "1"));
        // The controller was created in this test, so the test itself takes it through pause, stop
        // and destroy.
        rebuilt.pause().stop().destroy();
    }

    @Test // Leaving before the certification answer arrives opens nothing
    public void leavingBeforeTheCertificationAnswer() throws Exception {
        ActivityController<NewExhibitGoodsCenterActivity> left = Robolectric.buildActivity(NewExhibitGoodsCenterActivity.class).setup();
        left.get().findViewById(R.id.ll_user_goods).performClick();
        Steps.idle();
        // The answer is registered before the tap. Whatever it contains, it only arrives after the
        // activity is destroyed below.
        Backend.put("/v3/shop/certification/check", OK + "{\"certification_status\":\"\"}}");
        Steps.fragment(left.get(), ExhibitUserGoodsFragment.class).getView().findViewById(R.id.tv_new_goods).performClick();
        // Destroying right after the tap means the certification answer reaches an activity that
        // is already finished.
        left.pause().stop().destroy();
        // Waiting until the request is recorded, then settling, gives the answer's callback a
        // chance to run before checking that no activity was started.
        Backend.await(() -> Backend.last("/v3/shop/certification/check") != null);
        Steps.settle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
