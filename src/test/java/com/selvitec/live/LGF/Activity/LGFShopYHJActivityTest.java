/*
 * Checks that LGFShopYHJActivity, opened with op, total_count and store_id extras, loads the
 * user's coupons for those goods, hands the tapped coupon to the static callback set through
 * setYHJBlock and then finishes. The coupon answer is registered before the activity is built, so
 * the screen's first request finds it.
 */
package com.selvitec.live.LGF.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class LGFShopYHJActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // Started directly: pick a store coupon for an order and hand it back
    @Test
    public void pickedCouponGoesToTheCallback() throws Exception {
        Backend.put("/v3/ump/coupon/userCouponsByGoods", "{\"c\":0,\"d\":{\"items\":[{\"id\":\"k1\",\"title\":\"店铺券\","
                + "\"start_time\":\"1700000000\",\"end_time\":\"1710000000\",\"coupon_price\":\"5\"}]}}");
        LGFYHJModel.DBean.YHJModel[] picked = new LGFYHJModel.DBean.YHJModel[1];
        // A one-slot array lets the lambda record the coupon, because a lambda may only capture
        // effectively final locals.
        LGFShopYHJActivity.setYHJBlock(model -> picked[0] = model);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LGFShopYHJActivity.class)
                .putExtra("op", "1").putExtra("total_count", "199").putExtra("store_id", "s3");
        LGFShopYHJActivity activity = Robolectric.buildActivity(LGFShopYHJActivity.class, intent).setup().get();
        Steps.row(activity.findViewById(R.id.my_yhj_list), 0).performClick();
        assertEquals("k1", picked[0].id);
        assertTrue(activity.isFinishing());
        // The request carries total_count and store_id exactly as given in the intent extras.
        StubServer.Request sent = Backend.last("/v3/ump/coupon/userCouponsByGoods");
        assertEquals("199", sent.params.get("total_count"));
        assertEquals("s3", sent.params.get("store_id"));
        // The callback is held statically, so it is cleared here to keep it from reaching later
        // tests.
        LGFShopYHJActivity.setYHJBlock(null);
    }
}
