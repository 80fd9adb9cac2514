/*
 * Exercises a seller's goods screens: the on-sale and off-shelf lists, categories, one category's
 * goods, and search. It uses canned backend replies and counts the requests recorded by
 * StubServer. Each test registers replies with Backend.put before the step that triggers the
 * request. It then taps rows and action buttons and checks toasts, the comma-joined goods_id sent,
 * and the list size. Reloads are detected by taking a request count as a baseline just before an
 * action and waiting until the count grows. The action bar views come from AllGoodsFragment, while
 * the rows come from the child list fragment.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.SellerSearchGoodsActivity;
import com.selvitec.live.newdata.ShopGoodsSettingActivity;
import com.selvitec.live.newdata.ShopGoodsTypeDetailActivity;
import com.selvitec.live.widget.SureDownDiscountDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class SellerGoodsFragmentsTest {
    /**
     * Opening of a successful reply envelope; callers append the d value plus the closing brace,
     * as in OK + "null}".
     */
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";
    /**
     * Two goods, g1 (围巾) and g2 (手套), used by every list test here, so a full list always has two
     * rows.
     */
    private static final String GOODS = OK + "{\"sell_count\":2,\"goods\":{\"items\":["
            + "{\"goods_id\":\"g1\",\"supplier_goods_id\":\"0\",\"act_catid\":\"0\",\"goods_name\":\"围巾\",\"goods_price\":\"50\"},"
            + "{\"goods_id\":\"g2\",\"supplier_goods_id\":\"9\",\"act_catid\":\"1\",\"goods_name\":\"手套\",\"goods_price\":\"30\"}]}}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    /**
     * First waits until the fragment exists and has a view, since looking it up too early returns
     * null. Then it waits for the row count; count may include a placeholder row, as in categories
     * where it is 1 with no data.
     */
    private static RecyclerView list(FragmentActivity host, Class<? extends Fragment> type, int count) throws Exception {
        Backend.await(() -> Steps.fragment(host, type) != null && Steps.fragment(host, type).getView() != null);
        RecyclerView list = Steps.fragment(host, type).getView().findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Counts recorded requests whose path ends with path and whose key parameter equals value; a
     * request without that parameter never matches, because value.equals(null) is false.
     */
    private static long asked(String path, String key, String value) {
        return StubServer.requests().stream().filter(r -> r.path.endsWith(path) && value.equals(r.params.get(key))).count();
    }

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Test // Goods on sale: take down after the discount warning, reload, delete
    public void goodsOnSale() throws Exception {
        Backend.put("/v3/shop/Comgoods/goodsList", GOODS);
        ShopGoodsSettingActivity shop = Steps.start(ShopGoodsSettingActivity.class, null);
        RecyclerView list = list(shop, SellerAllGoodsDetailFragment.class, 2);
        View actions = Steps.fragment(shop, AllGoodsFragment.class).getView();
        // With no row selected, the take-down button only shows a "请先选择商品" toast.
        actions.findViewById(R.id.ll_up_goods).performClick();
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        Steps.row(list, 0).performClick();
        Steps.row(list, 1).performClick();
        Backend.put("/v3/shop/Comgoods/lower", OK + "null}");
        // Baseline count of off-shelf list loads (type=2), taken before the take-down so the later
        // reload can be detected as growth.
        long offShelfLoads = asked("goodsList", "type", "2");
        actions.findViewById(R.id.ll_up_goods).performClick();
        // Take-down first goes through SureDownDiscountDialog; only its right button sends the
        // lower request.
        Steps.fragment(shop, SureDownDiscountDialog.class).getDialog().findViewById(R.id.tv_widget_right).performClick();
        Backend.await(() -> ShadowToast.showedToast("下架成功"));
        // The two selected rows are sent as one comma-joined goods_id, in list order: g1,g2.
        assertEquals("g1,g2", Backend.last("/v3/shop/Comgoods/lower").params.get("goods_id"));
        // A successful take-down triggers a reload of the off-shelf list (type=2).
        Backend.await(() -> asked("goodsList", "type", "2") > offShelfLoads);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // A pull-to-refresh on the on-sale list refetches GOODS, which refills the adapter emptied
        // by the take-down.
        Steps.pull(Steps.fragment(shop, SellerAllGoodsDetailFragment.class).getView().findViewById(R.id.refreshLayout), true);
        Backend.await(() -> list.getAdapter().getItemCount() == 2 && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // Only row 1 is selected here, so the delete request carries just g2 and leaves one row.
        Steps.row(list, 1).performClick();
        Backend.put("/v3/shop/Comgoods/del", OK + "null}");
        actions.findViewById(R.id.ll_delete_goods).performClick();
        Backend.await(() -> ShadowToast.showedToast("删除成功"));
        assertEquals("g2", Backend.last("/v3/shop/Comgoods/del").params.get("goods_id"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test // Stick an off-shelf item to the top, put all on sale
    public void goodsOffShelf() throws Exception {
        Backend.put("/v3/shop/Comgoods/goodsList", GOODS);
        ShopGoodsSettingActivity shop = Steps.start(ShopGoodsSettingActivity.class, null);
        View actions = Steps.fragment(shop, AllGoodsFragment.class).getView();
        ((TabLayout) actions.findViewById(R.id.tab_purchase)).getTabAt(1).select();
        // On the off-shelf tab the same action button reads "上架" (put on sale) instead of
        // take-down.
        assertEquals("上架", ((TextView) actions.findViewById(R.id.tv_down_goods)).getText().toString());
        // The off-shelf list fetches from the same goodsList path, so it shows the same two GOODS
        // rows.
        RecyclerView list = list(shop, SellerDownGoodsFragment.class, 2);
        Steps.row(list, 1).performClick();
        Backend.put("/v3/shop/Comgoods/stick", OK + "null}");
        actions.findViewById(R.id.ll_stick_goods).performClick();
        Backend.await(() -> ShadowToast.showedToast("置顶成功"));
        // After the stick succeeds, g2 (手套) moves from row 1 to row 0 locally.
        assertEquals("手套", ((TextView) Steps.row(list, 0).findViewById(R.id.mTvGoodsName)).getText().toString());
        // The select-all checkbox marks every row, so the shelf request covers both goods.
        actions.findViewById(R.id.cb_manage_all_goods).performClick();
        Backend.put("/v3/shop/Comgoods/shelf", OK + "null}");
        long onSaleLoads = asked("goodsList", "type", "1");
        actions.findViewById(R.id.ll_up_goods).performClick();
        Backend.await(() -> ShadowToast.showedToast("上架成功"));
        // The ids follow the reordered list, so g2 comes before g1.
        assertEquals("g2,g1", Backend.last("/v3/shop/Comgoods/shelf").params.get("goods_id"));
        // Putting goods on sale reloads the on-sale list (type=1).
        Backend.await(() -> asked("goodsList", "type", "1") > onSaleLoads);
    }

    @Test // Goods categories: none yet shows the empty view; manage opens the category editor
    public void categories() throws Exception {
        Backend.put("/v3/shop/Comgoods/columnList1", OK + "{\"list\":[]}}");
        ShopGoodsSettingActivity shop = Steps.start(ShopGoodsSettingActivity.class, null);
        shop.findViewById(R.id.ll_goods_type).performClick();
        // The helper waits for one row although the data list is empty, so that row is the
        // empty-view placeholder.
        RecyclerView list = list(shop, GoodsTypeFragment.class, 1);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        Steps.fragment(shop, GoodsTypeFragment.class).getView().findViewById(R.id.btn_manage_goods_type).performClick();
        // The manage button's next started activity must be the category editor, checked by class
        // name.
        assertEquals("com.selvitec.live.newdata.EditGoodsTypeActivity", Steps.nextName(shop));
    }

    @Test // Goods of one category
    public void goodsOfOneCategory() throws Exception {
        Backend.put("/v3/shop/Comgoods/colGoods", GOODS);
        // The category id 5 and name 茶叶 are passed in as extras; the name is shown in the header,
        // and the id goes into each colGoods request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsTypeDetailActivity.class).putExtra("id", 5).putExtra("name", "茶叶");
        ShopGoodsTypeDetailActivity detail = Steps.start(ShopGoodsTypeDetailActivity.class, intent);
        RecyclerView list = list(detail, SellerGoodsTypeSaleFragment.class, 2);
        assertEquals("茶叶", ((TextView) detail.findViewById(R.id.tv_goods_type_name)).getText().toString());
        // Two colGoods loads are expected, both with id 5: one for type 1 and one for type 2.
        Backend.await(() -> asked("colGoods", "id", "5") == 2 && asked("colGoods", "type", "1") == 1 && asked("colGoods", "type", "2") == 1);
        Steps.row(list, 0).performClick();
        detail.findViewById(R.id.btn_manage_goods_type_detail).performClick();
        // The manage button opens a PopupWindow, and its content view holds the take-down action.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Backend.put("/v3/shop/Comgoods/lower", OK + "null}");
        popup.findViewById(R.id.ll_up_goods).performClick();
        Backend.await(() -> ShadowToast.showedToast("下架成功"));
        assertEquals("g1", Backend.last("/v3/shop/Comgoods/lower").params.get("goods_id"));
        // Taking down the selected g1 removes it locally, leaving one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test // Search my shop goods, then from the history
    public void searchMyGoods() throws Exception {
        Backend.put("/v3/shop/Comgoods/goodsList", GOODS);
        SellerSearchGoodsActivity search = Steps.start(SellerSearchGoodsActivity.class, null);
        EditText box = search.findViewById(R.id.mEdSearch);
        box.setText("围");
        shadowOf(search).setCurrentFocus(box);
        // Sending the IME action runs the search; the focus is set first on the edit box.
        Steps.pressImeKey(box);
        RecyclerView list = list(search, SearchSellerGoodsFragment2.class, 2);
        // The search word is sent as sKey on two goodsList requests.
        Backend.await(() -> asked("goodsList", "sKey", "围") == 2);
        search.findViewById(R.id.cb_manage_all_goods).performClick();
        Backend.put("/v3/shop/Comgoods/del", OK + "null}");
        search.findViewById(R.id.ll_delete_goods).performClick();
        Backend.await(() -> ShadowToast.showedToast("删除成功"));
        assertEquals("g1,g2", Backend.last("/v3/shop/Comgoods/del").params.get("goods_id"));

        // Called directly to rebuild the history chips; the first chip holds the word searched
        // above.
        search.showHistoryData();
        View chip = ((android.view.ViewGroup) search.findViewById(R.id.fl_search_shop)).getChildAt(0);
        TextView word = chip.findViewById(R.id.tv_name_goods_history);
        assertEquals("围", word.getText().toString());
        // Baseline of off-shelf loads, so that tapping a history word can be shown to search
        // again.
        long offShelfLoads = asked("goodsList", "type", "2");
        word.performClick();
        Backend.await(() -> asked("goodsList", "type", "2") > offShelfLoads);
        // Searching from history makes the results area ll_search_goods visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_goods).getVisibility());
    }
}
