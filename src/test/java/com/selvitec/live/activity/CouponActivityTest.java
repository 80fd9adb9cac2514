/*
 * Tests both coupon tabs of CouponActivity against set Backend answers, covering a signed-in user
 * and a guest. The TOKEN preference decides the path: with a token, home's 个人秀 and a coupon claim
 * reach CouponActivity and the claim request; with an empty one, they start HnLoginActivity.
 * Claims are checked through the parameters of the last userGetCoupon request.
 */
package com.selvitec.live.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.fragment.HomeFragment9;
import com.selvitec.live.fragment.news.CouponFragment;
import com.selvitec.live.fragment.news.NewPeopleCouponFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class CouponActivityTest {
    /**
     * One coupon c1 whose uid is p9; the exhibition test expects p9 back as partner_id, so the
     * claim takes that value from this field.
     */
    private static final String COUPONS = "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"id\":\"c1\",\"uid\":\"p9\",\"title\":\"满100减10\","
            + "\"start_time\":\"1765843200\",\"end_time\":\"1766448000\",\"goods_id\":\"0\",\"goods_type_id\":\"0\"}]}}";

    /**
     * Both endpoints are answered before any activity is built, so the first list load and any
     * claim in either test find a reply.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.put("/v3/ump/coupon/activeList", COUPONS);
        Backend.put("/v3/ump/coupon/userGetCoupon", "{\"c\":0,\"m\":\"ok\",\"d\":{}}");
    }

    // Signed in, tap 个人秀 on home, claim a new-user coupon and read its rules
    @Test
    public void claimsNewUserCouponAndReadsRules() throws Exception {
        // The token must be set before the main activity is built and tapped, otherwise the tap
        // starts login instead of CouponActivity.
        HnPrefUtils.setString("TOKEN", "t1");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        Steps.fragment(main, HomeFragment9.class).getView().findViewById(R.id.ge_ren_xiu).performClick();
        CouponActivity coupons = Steps.follow(main, CouponActivity.class);
        assertTrue(Steps.shows(coupons, "新人优惠券") && Steps.shows(coupons, "展会优惠券"));
        View page = Steps.fragment(coupons, NewPeopleCouponFragment.class).getView();
        Backend.await(() -> Steps.shows(page, "满100减10"));
        page.findViewById(R.id.tv_receive).performClick();
        // A successful new-user claim is detected by a fragment tagged 领取成功 on the coupon
        // activity, not by a toast as on the exhibition tab.
        Backend.await(() -> coupons.getSupportFragmentManager().findFragmentByTag("领取成功") != null);
        Map<String, String> claim = Backend.last("/v3/ump/coupon/userGetCoupon").params;
        assertEquals("c1", claim.get("cid"));
        assertEquals("newuser", claim.get("type"));
        assertEquals("4", claim.get("op"));

        // A second of looper time lets anything posted after the success dialog run before the
        // rules image is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.iv_img).performClick();
        InviteFriendsRuleActivity rules = Steps.follow(coupons, InviteFriendsRuleActivity.class);
        assertTrue(Steps.shows(rules, "新人大礼包规则"));
        assertTrue(((TextView) rules.findViewById(R.id.tv_rule)).getText().toString().startsWith("A.指定仓/分类使用"));
    }

    // The exhibition tab claims after confirming; a guest is sent to log in, from home and from the dialog
    @Test
    public void exhibitionCouponConfirmAndGuestGate() throws Exception {
        // No token has been set in this test yet, so the same home tap goes to login.
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        Steps.fragment(main, HomeFragment9.class).getView().findViewById(R.id.ge_ren_xiu).performClick();
        assertNotNull(Steps.started(main, HnLoginActivity.class));

        HnPrefUtils.setString("TOKEN", "t1");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View page = Steps.fragment(coupons, CouponFragment.class).getView();
        Backend.await(() -> Steps.shows(page, "满100减10"));
        // All StubServer requests are searched instead of Backend.last, since more than one
        // activeList request may have been recorded. The check passes if any of them carried op 6
        // and utype 3.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.path.endsWith("activeList")
                && "6".equals(r.params.get("op")) && "3".equals(r.params.get("utype"))));
        RecyclerView list = page.findViewById(R.id.yhj_list);
        // Tapping the first row opens a confirm dialog, and hn_dialog_right confirms it; the claim
        // is only sent after that.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        Backend.await(() -> ShadowToast.showedToast("领取成功"));
        Map<String, String> claim = Backend.last("/v3/ump/coupon/userGetCoupon").params;
        assertEquals("p9", claim.get("partner_id"));
        assertEquals("deduction", claim.get("type"));
        assertEquals("6", claim.get("op"));

        // With the token emptied, the same row and confirm now start login, so the guest check is
        // made at the dialog step too.
        HnPrefUtils.setString("TOKEN", "");
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hn_dialog_right).performClick();
        assertNotNull(Steps.started(coupons, HnLoginActivity.class));
    }
}
