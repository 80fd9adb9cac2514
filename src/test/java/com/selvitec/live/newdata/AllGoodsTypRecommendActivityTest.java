/*
 * Tests the goods-module editor reached from the marketing screen. goods() puts both the module's
 * saved goods and the store's goods list, and loaded() waits for the row count. The tests check
 * that a ticked item is added after the saved ones, and that the six-item limit and an empty
 * submit are refused with toasts.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.follow;
import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class AllGoodsTypRecommendActivityTest {
    /**
     * Builds count items with ids from 11 upward, so count 3 gives 11, 12 and 13; a comma is
     * written before every item except the first. saved is the goods_id list the module answer
     * reports as already chosen.
     */
    private static void goods(int count, String saved) throws Exception {
        StringBuilder items = new StringBuilder();
        for (int id = 11; id < 11 + count; id++) {
            items.append(id > 11 ? "," : "").append("{\"goods_id\":").append(id).append(",\"goods_name\":\"茶").append(id)
                    .append("\",\"goods_price\":\"10\",\"goods_stock\":5,\"goods_img\":\"http://img.example/").append(id).append(".jpg\"}");
        }
        Backend.put("/v3/shop/store/editStore2", "{\"c\":0,\"m\":\"ok\",\"d\":{\"shop_store_template\":[{\"goods_id\":\"" + saved + "\"}]}}");
        Backend.put("/v3/shop/store/getGoodsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[" + items + "]}}");
    }

    private static RecyclerView loaded(AllGoodsTypRecommendActivity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_all_goods);
        Backend.await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // The hot-goods module keeps its saved goods and adds a ticked one
    @Test
    public void savesTheHotGoodsModule() throws Exception {
        goods(3, "12");
        Backend.put("/v3/shop/store/editStoreSave2", Screens.OK);
        UserDiscountManageActivity marketing = fromSellerCentre(R.id.tv_discount_manage, UserDiscountManageActivity.class);
        marketing.findViewById(R.id.iv_hot_goods).performClick();
        AllGoodsTypRecommendActivity module = follow(marketing, AllGoodsTypRecommendActivity.class);
        // The title and the template_type 5 sent to editStore2 show that the hot-goods icon opened
        // this module.
        assertEquals("爆款商品", module.getTitle().toString());
        RecyclerView list = loaded(module, 3);
        assertEquals("5", Backend.last("/v3/shop/store/editStore2").params.get("template_type"));
        // Row 2 is goods 13; with 12 already saved, the submitted goods_id reads "12,13", saved
        // ids first, then the ticked one.
        row(list, 2).performClick();
        module.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> "提交成功".equals(toast()));
        StubServer.Request sent = Backend.last("/v3/shop/store/editStoreSave2");
        assertEquals("s1", sent.params.get("store_id"));
        // The array parameter is a JSON array string, and its first object describes the module.
        JSONObject template = new org.json.JSONArray(sent.params.get("array")).getJSONObject(0);
        assertEquals("12,13", template.getString("goods_id"));
        assertEquals("爆款", template.getString("template_title"));
        assertEquals("5", template.getString("template_type"));
    }

    // A module holds at most six goods, and an empty one is refused
    @Test
    public void sixGoodsAtMostAndNoneRefused() throws Exception {
        // Six ids are saved and seven goods are offered, so ticking row 6 (goods 17) would make
        // seven and is refused.
        goods(7, "11,12,13,14,15,16");
        // Built directly with type_id 4 instead of through the marketing screen.
        AllGoodsTypRecommendActivity full = Robolectric.buildActivity(AllGoodsTypRecommendActivity.class,
                new Intent().putExtra("store_id", "s1").putExtra("type_id", "4")).setup().get();
        row(loaded(full, 7), 6).performClick();
        assertEquals("最多添加6个商品", toast());
        // The answers are put again before the second screen is built, so it loads a single goods
        // item and is submitted without any tick.
        goods(1, "");
        AllGoodsTypRecommendActivity empty = Robolectric.buildActivity(AllGoodsTypRecommendActivity.class,
                new Intent().putExtra("store_id", "s1").putExtra("type_id", "4")).setup().get();
        loaded(empty, 1);
        empty.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择商品", toast());
    }
}
