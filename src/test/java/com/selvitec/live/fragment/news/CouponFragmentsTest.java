/*
 * Checks the new-user coupon page of CouponActivity. setUp stubs activeList with one coupon and
 * starts the screen, and list() waits for a fragment's view and its one row. The test checks the
 * utype parameter sent, the claim period shown on the row, and that a refused claim only toasts
 * the server's message.
 */
package com.selvitec.live.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.CouponActivity;
import com.selvitec.live.dialog.CouponDialog;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class CouponFragmentsTest {
    private CouponActivity coupons;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // Same answer for every activeList request; start_time and end_time are in seconds.
        Backend.put("/v3/ump/coupon/activeList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"id\":\"c7\",\"uid\":\"p3\",\"title\":\"满100减10\","
                + "\"start_time\":\"1700049600\",\"end_time\":\"1700913600\"}]}}");
        coupons = Steps.start(CouponActivity.class, null);
    }

    /**
     * Polls until the fragment and its view exist, then until the list has the single stubbed
     * coupon.
     */
    private RecyclerView list(Class<? extends Fragment> type, int id) throws Exception {
        Backend.await(() -> Steps.fragment(coupons, type) != null && Steps.fragment(coupons, type).getView() != null);
        RecyclerView list = Steps.fragment(coupons, type).getView().findViewById(id);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test // New-user coupons show their claim period; a refused claim shows the answer
    public void newUserCoupon() throws Exception {
        RecyclerView list = list(NewPeopleCouponFragment.class, R.id.rv_content);
        // Reads the utype of the first activeList request sent with op 4.
        assertEquals("0", StubServer.requests().stream().filter(r -> r.path.endsWith("activeList") && "4".equals(r.params.get("op")))
                .findFirst().get().params.get("utype"));
        // The claim period is start and end formatted as year/month/day and joined by a dash after
        // the label text.
        assertEquals("领取期限:2023/11/15-2023/11/25", ((TextView) Steps.row(list, 0).findViewById(R.id.tv_time)).getText().toString());
        // Code 10040 is a refusal, and its message is what the toast must show.
        Backend.put("/v3/ump/coupon/userGetCoupon", "{\"c\":10040,\"m\":\"您已领取过\",\"d\":null}");
        Steps.row(list, 0).findViewById(R.id.tv_receive).performClick();
        Backend.await(() -> ShadowToast.showedToast("您已领取过"));
        // A refused claim must leave no CouponDialog behind.
        assertNull(Steps.fragment(coupons, CouponDialog.class));
    }
}
