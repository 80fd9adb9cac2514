/*
 * Searches goods within one store and checks the request, the result cell, the history chip, and
 * the empty and error cases. search() focuses the search box, types the key and presses the IME
 * key, so one helper serves the first search, the blank search and the retry. Each test starts the
 * stub backend with a token, and tearDown closes the opened screens. The history test reuses the
 * keyword of the first search, so its steps must stay in this order.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class SearchShopGoodsActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /**
     * Takes any activity that has the mEdSearch box. Focus is set before typing, and the IME key
     * is then pressed on that same box.
     */
    static void search(android.app.Activity a, String key) {
        EditText ed = a.findViewById(R.id.mEdSearch);
        shadowOf(a).setCurrentFocus(ed);
        ed.setText(key);
        Steps.pressImeKey(ed);
    }

    // Search goods within a store, then again from the history chip
    @Test
    public void searchesAndReusesHistory() throws Exception {
        Backend.put("/v3/shop/home/shopSos", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"goods_id\":\"g1\",\"goods_name\":\"紫砂杯\","
                + "\"goods_price\":\"10\",\"goods_img\":\"a.png\",\"act_catid\":\"1\",\"is_fabulous\":0,\"goods_fabulous\":\"2\"}]}}");
        SearchShopGoodsActivity a = Steps.start(SearchShopGoodsActivity.class, new Intent().putExtra("store_id", "7"));
        search(a, "杯");
        RecyclerView list = a.findViewById(R.id.mRecycler);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        // The store_id extra goes out as id, and the keyword goes out as sKey.
        assertEquals("7", Backend.last("/v3/shop/home/shopSos").params.get("id"));
        assertEquals("杯", Backend.last("/v3/shop/home/shopSos").params.get("sKey"));
        // idle lets the list lay out its row, so that findViewByPosition(0) returns the cell.
        Steps.idle();
        View cell = list.getLayoutManager().findViewByPosition(0);
        assertEquals("紫砂杯", ((TextView) cell.findViewById(R.id.mTvName)).getText().toString());
        cell.performClick();
        // Tapping the cell opens goods detail. For this item the intent carries goods_id g1 and
        // isDiscount true.
        Intent goods = Ui.started(GoodsDetailActivity.class);
        assertEquals("g1", goods.getStringExtra("goods_id"));
        assertEquals(true, goods.getBooleanExtra("isDiscount", false));
        // A synthetic touch-down at (1,1) on the search box brings up the history panel.
        a.findViewById(R.id.mEdSearch).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_show_search_history).getVisibility());
        ViewGroup chips = a.findViewById(R.id.fl_search_shop);
        TextView chip = chips.getChildAt(0).findViewById(R.id.tv_name_goods_history);
        // The keyword from the first search has become the first history chip.
        assertEquals("杯", chip.getText().toString());
        // An empty items answer is registered before the chip tap, so the re-run ends in the empty
        // state.
        Backend.put("/v3/shop/home/shopSos", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[]}}");
        chip.performClick();
        HnLoadingLayout loading = a.findViewById(R.id.mHnLoadingLayout);
        Backend.await(() -> loading.getStatus() == HnLoadingLayout.EMPTY);
        // After the chip search, the results area is shown and the chips are hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_goods).getVisibility());
        assertFalse(chips.isShown());
    }

    // An empty keyword sends nothing; an error answer shows its message
    @Test
    public void emptyKeywordAndErrorAnswer() throws Exception {
        SearchShopGoodsActivity a = Steps.start(SearchShopGoodsActivity.class, new Intent().putExtra("store_id", "7"));
        // A key made only of a space counts as empty and gives the same toast as no key at all.
        search(a, " ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        Backend.put("/v3/shop/home/shopSos", "{\"c\":500,\"m\":\"服务繁忙\"}");
        search(a, "壶");
        Backend.await(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Error code 500 shows its message, and the loading layout is left in its empty state.
        assertEquals(HnLoadingLayout.EMPTY, ((HnLoadingLayout) a.findViewById(R.id.mHnLoadingLayout)).getStatus());
    }
}
