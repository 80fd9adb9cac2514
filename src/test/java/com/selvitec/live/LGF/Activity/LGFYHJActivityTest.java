/*
 * Drives the exhibition coupon screen LGFYHJActivity against the stub backend. It covers listing a
 * partner's active coupons, claiming one through a confirmation dialog and opening the user's own
 * coupon list in LGFMyYHJActivity. A stored TOKEN preference stands for being logged in. Without
 * it, the claim confirmation and the my-coupons button both start HnLoginActivity and send no
 * claim. An answer with a nonzero c shows its m text as a toast and leaves the list's empty view
 * visible.
 */
package com.selvitec.live.LGF.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class LGFYHJActivityTest {
    /**
     * Two coupons: the second title is what row 1 must show, and c2 is the id the claim must send.
     * The same answer is reused for the my-coupons list.
     */
    private static final String COUPONS = "{\"c\":0,\"d\":{\"items\":[{\"id\":\"c1\",\"title\":\"满100减10\",\"start_time\":\"1700000000\","
            + "\"end_time\":\"1710000000\"},{\"id\":\"c2\",\"title\":\"满200减30\",\"start_time\":\"1700000000\",\"end_time\":\"1710000000\"}]}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * The id extra "88" reappears as uid on activeList and as partner_id on the claim.
     */
    private LGFYHJActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LGFYHJActivity.class).putExtra("id", "88");
        return Robolectric.buildActivity(LGFYHJActivity.class, intent).setup().get();
    }

    /**
     * Counts every recorded request whose path matches exactly, across the whole stub log. A count
     * of 2 therefore means the first load plus one reload.
     */
    private static int requests(String path) {
        return (int) StubServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    // Claim an exhibition coupon, then open my coupons
    @Test
    public void claimCouponAndOpenMyCoupons() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/ump/coupon/activeList", COUPONS);
        Backend.put("/v3/ump/coupon/userGetCoupon", "{\"c\":0,\"m\":\"ok\"}");
        LGFYHJActivity activity = start();
        View second = Steps.row(activity.findViewById(R.id.yhj_list), 1);
        assertEquals("满200减30", ((TextView) second.findViewById(R.id.tv_fee)).getText().toString());
        assertEquals("88", Backend.last("/v3/ump/coupon/activeList").params.get("uid"));
        second.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        // A successful claim triggers a second activeList request. Waiting for it makes sure the
        // claim answer was handled before the toast is read.
        Backend.await(() -> requests("/v3/ump/coupon/activeList") == 2);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        StubServer.Request claim = Backend.last("/v3/ump/coupon/userGetCoupon");
        assertEquals("c2", claim.params.get("cid"));
        assertEquals("88", claim.params.get("partner_id"));
        assertEquals("deduction", claim.params.get("type"));

        // Robolectric records started activities without launching them, so the test builds
        // LGFMyYHJActivity itself from the captured intent.
        activity.findViewById(R.id.my_yhj).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(LGFMyYHJActivity.class.getName(), mine.getComponent().getClassName());
        // Registered before the screen is built, so its first list load is answered.
        Backend.put("/v3/ump/coupon/userCoupons", COUPONS);
        Activity my = Robolectric.buildActivity(LGFMyYHJActivity.class, mine).setup().get();
        RecyclerView myList = my.findViewById(R.id.my_yhj_list);
        Steps.row(myList, 1);
        // LGFMyYHJActivity asks for its list with type deduction and op 5.
        assertEquals("deduction", Backend.last("/v3/ump/coupon/userCoupons").params.get("type"));
        assertEquals("5", Backend.last("/v3/ump/coupon/userCoupons").params.get("op"));
    }

    // Claiming and my coupons need a login; a failed list shows its message and the empty view
    @Test
    public void loginGateAndErrorAnswer() throws Exception {
        Backend.put("/v3/ump/coupon/activeList", COUPONS);
        LGFYHJActivity activity = start();
        Steps.row(activity.findViewById(R.id.yhj_list), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        assertEquals(HnLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.my_yhj).performClick();
        assertEquals(HnLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither gated tap sent a claim; last returns null for a path never requested.
        assertEquals(null, Backend.last("/v3/ump/coupon/userGetCoupon"));

        // Replacing the answer affects only the screen started next.
        Backend.put("/v3/ump/coupon/activeList", "{\"c\":1001,\"m\":\"活动已结束\"}");
        LGFYHJActivity failed = start();
        // After a failed load, row 0 is the empty view holding mTvEmpty rather than a coupon.
        View empty = Steps.row(failed.findViewById(R.id.yhj_list), 0);
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.mTvEmpty).getVisibility());
    }
}
