/*
 * Checks the parcel list of one order. Backend answers two parcels for order o3, the screen is
 * started with that order id, and the test reads the header count, each row's status and carrier
 * text, then the tracking intent a row click starts. setUp starts Backend with a token, and
 * tearDown calls Steps.closeAll after the test.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.ui.GoodsLogisticsAct;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class MoreLogisticsActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    // See the parcels of an order and open one parcel's tracking
    @Test
    public void listsParcelsAndOpensTracking() throws Exception {
        // Two parcels of the same order: state "3" with SF1, and state "0" with YT2. The
        // assertions below show state 3 rendering as 已签收 and state 0 as 在途中.
        Backend.put("/v3/shop/Logistics/orderLogisticsList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":["
                + "{\"order_id\":\"o3\",\"sku_id\":\"k1\",\"state\":\"3\",\"shipper_name\":\"顺丰\",\"logistic_code\":\"SF1\",\"shipper_code\":\"SF\",\"goods_img\":\"a.png\"},"
                + "{\"order_id\":\"o3\",\"sku_id\":\"k2\",\"state\":\"0\",\"shipper_name\":\"圆通\",\"logistic_code\":\"YT2\",\"shipper_code\":\"YTO\",\"goods_img\":\"b.png,c.png\"}]}}");
        MoreLogisticsActivity a = Steps.start(MoreLogisticsActivity.class, new Intent().putExtra("order_id", "o3"));
        // The header counts the items, so two parcels give the text with 2 in it.
        Backend.await(() -> "以下商品被拆分为2个包裹".equals(Steps.text(a, R.id.tv_package_count)));
        assertEquals("o3", Backend.last("/v3/shop/Logistics/orderLogisticsList").params.get("order_id"));
        // Lets the RecyclerView lay out its rows; findViewByPosition returns null for positions
        // that are not laid out.
        Steps.idle();
        RecyclerView rv = a.findViewById(R.id.rv_more_package);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("在途中", ((TextView) second.findViewById(R.id.tv_package_status)).getText().toString());
        // The carrier line joins shipper_name and logistic_code with a full-width colon.
        assertEquals("圆通：YT2", ((TextView) second.findViewById(R.id.tv_logistics_company)).getText().toString());
        assertEquals("已签收", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_package_status)).getText().toString());
        second.performClick();
        Intent track = Ui.started(GoodsLogisticsAct.class);
        // Tracking is keyed by the order id under "id" plus the clicked row's sku_id (k2 for
        // position 1), with isExpress set to true.
        assertEquals("o3", track.getStringExtra("id"));
        assertEquals("k2", track.getStringExtra("sku_id"));
        assertEquals(true, track.getBooleanExtra("isExpress", false));
    }
}
