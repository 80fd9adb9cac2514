/*
 * Tests the live-room goods picker. goods() writes one item's JSON with its in-room flag. The
 * tests check that items already in the room count as ticked, that saving sends both the old and
 * the full selection, and that an empty pick or an error answer is handled.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.row;
import static com.selvitec.live.newdata.Screens.fromSellerCentre;
import static com.selvitec.live.newdata.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(HostRunner.class)
public class ChooseDirectGoodsActivityTest {
    /**
     * inRoom "1" marks an item already in the live room and "0" one that is not; the first test
     * shows a "1" item is counted before any tap.
     */
    private static String goods(String id, String inRoom) {
        return "{\"goods_id\":\"" + id + "\",\"is_liveroom\":\"" + inRoom + "\",\"goods_name\":\"茶" + id + "\",\"goods_price\":\"10\","
                + "\"goods_stock\":\"5\",\"goods_sales\":\"1\",\"goods_img\":\"http://img.example/" + id + ".jpg\",\"act_catid\":\"0\"}";
    }

    @Before
    public void setUp() throws Exception {
        Screens.start();
        Backend.put("/v3/shop/goods/setLiveRoom", Screens.OK);
    }

    // Tick another goods item for the live room and save both selections
    @Test
    public void setsTheLiveRoomGoods() throws Exception {
        // Goods 12 is already in the room and 15 is not.
        Backend.put("/v3/shop/goods/goodsListRoom", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[" + goods("12", "1") + "," + goods("15", "0") + "]}}}");
        ChooseDirectGoodsActivity activity = fromSellerCentre(R.id.tv_direct_goods, ChooseDirectGoodsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 2);
        // Ticking row 1 (goods 15) brings the button count to 2, the already-in-room 12 plus 15.
        row(list, 1).performClick();
        TextView save = activity.findViewById(R.id.tv_add_direct_goods);
        assertEquals("确定（2）", save.getText().toString());
        save.performClick();
        Backend.await(() -> "直播商品设置成功".equals(toast()));
        // goods_id holds only the item that was already in the room and goodsId the whole
        // selection, each followed by a trailing comma.
        assertEquals("12,", Backend.last("/v3/shop/goods/setLiveRoom").params.get("goods_id"));
        assertEquals("12,15,", Backend.last("/v3/shop/goods/setLiveRoom").params.get("goodsId"));
        assertTrue(activity.isFinishing());
    }

    // Nothing ticked is refused; an error answer is a toast and the empty state
    @Test
    public void emptySelectionAndErrorAnswer() throws Exception {
        // Only an item that is not in the room, so nothing starts ticked.
        Backend.put("/v3/shop/goods/goodsListRoom", "{\"c\":0,\"m\":\"ok\",\"d\":{\"list\":{\"items\":[" + goods("15", "0") + "]}}}");
        ChooseDirectGoodsActivity activity = Robolectric.buildActivity(ChooseDirectGoodsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // Refused before any request, so the toast is read at once and setLiveRoom never received
        // a call.
        activity.findViewById(R.id.tv_add_direct_goods).performClick();
        assertEquals("请先选择直播商品", toast());
        assertNull(Backend.last("/v3/shop/goods/setLiveRoom"));
        // An error answer (code 9 with a message and null data) for a second, freshly built
        // screen.
        Backend.put("/v3/shop/goods/goodsListRoom", "{\"c\":9,\"m\":\"云仓未开通\",\"d\":null}");
        ChooseDirectGoodsActivity failed = Robolectric.buildActivity(ChooseDirectGoodsActivity.class).setup().get();
        HnLoadingLayout loading = failed.findViewById(R.id.mHnLoadingLayout);
        // The failed load leaves the loading layout EMPTY and shows the answer's message as a
        // toast.
        Backend.await(() -> loading.getStatus() == HnLoadingLayout.EMPTY);
        assertEquals("云仓未开通", toast());
    }
}
