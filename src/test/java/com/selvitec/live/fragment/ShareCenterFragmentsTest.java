/*
 * Tests ShareCenterActivity's invite-for-coupons page against canned backend replies under
 * HostRunner. setUp registers the invite-extension reply, starts the activity and waits until its
 * pager holds four pages. Each test then registers a UserInvite reply and turns to the last page.
 * It reads the invite counts or the empty-state text, then shares to QQ through ShareDialog.Panel.
 * The shared link is checked through the "ShareAction" log.
 */
package com.selvitec.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.live.shoplib.ui.dialog.ShareDialog;
import com.selvitec.live.R;
import com.selvitec.live.dialog.CouponDialog;
import com.selvitec.live.fragment.news.CouponInviteFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.ShareCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(HostRunner.class)
public class ShareCenterFragmentsTest {
    /**
     * Both fields are filled in setUp, so every test starts with the activity running and four
     * pages loaded.
     */
    private ShareCenterActivity center;
    private ViewPager pager;

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        // Registered before the activity starts, because its first load requests this path; its
        // invite code AB12 differs from the INV9 used by the invite page.
        Backend.put("/v3/user/invite/extension", "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_invite_code\":\"AB12\",\"url\":\"http://h5.example/u\","
                + "\"supplier_url\":\"http://h5.example/s\",\"partner_url\":\"http://h5.example/p\"}}");
        center = Steps.start(ShareCenterActivity.class, null);
        pager = center.findViewById(R.id.vp_view_pager);
        // Waits for the adapter to exist and report four pages, so that setCurrentItem(3) has a
        // valid target.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
    }

    /**
     * Idles the main looper for one second of virtual time, running every task due in that span,
     * then clicks.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test // Invite friends and claim the invite coupon
    public void inviteForCoupons() throws Exception {
        // OUserInvite 2 and OCopuonUser 1 fill the counts sentence "已经邀请了2位好友，获得了1张优惠券", and the
        // first item's nickname 小李 fills tv_user_name.
        Backend.put("/v3/ump/coupon/UserInvite", "{\"c\":0,\"m\":\"ok\",\"d\":{\"OUserInvite\":\"2\",\"OCopuonUser\":\"1\",\"user_invite_code\":\"INV9\","
                + "\"items\":[{\"user_nickname\":\"小李\",\"register_time\":\"1700049600\"},{\"user_nickname\":\"小张\",\"register_time\":\"1700049600\"}]}}");
        // Index 3 is the last of the four pages, where CouponInviteFragment lives.
        pager.setCurrentItem(3);
        Backend.await(() -> Steps.fragment(center, CouponInviteFragment.class) != null && Steps.fragment(center, CouponInviteFragment.class).getView() != null);
        View invite = Steps.fragment(center, CouponInviteFragment.class).getView();
        TextView counts = invite.findViewById(R.id.tv_alread_invited);
        Backend.await(() -> "已经邀请了2位好友，获得了1张优惠券".equals(counts.getText().toString()));
        assertEquals("小李", ((TextView) invite.findViewById(R.id.tv_user_name)).getText().toString());
        Backend.put("/v3/ump/coupon/userGetCoupon", "{\"c\":0,\"m\":\"ok\",\"d\":null}");
        // Claiming sends userGetCoupon with type=invite and op=3, and success shows a
        // CouponDialog.
        tap(invite.findViewById(R.id.tv_receive_coupon));
        Backend.await(() -> Steps.fragment(center, CouponDialog.class) != null);
        assertEquals("invite", Backend.last("/v3/ump/coupon/userGetCoupon").params.get("type"));
        assertEquals("3", Backend.last("/v3/ump/coupon/userGetCoupon").params.get("op"));
        tap(invite.findViewById(R.id.tv_invite_friends));
        ShareDialog.Panel sheet = Steps.fragment(center, ShareDialog.Panel.class);
        sheet.getDialog().findViewById(R.id.shop_share_qq).performClick();
        Backend.await(() -> ShadowToast.showedToast("分享成功"));
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The link carries INV9 from the UserInvite reply, not AB12 from the extension reply,
        // followed by the share title.
        assertTrue(shared, shared.startsWith("share to QQ: UMWeb{http://h5.coupon-shop.example/share/register/wxregister.html?user_invite_code=INV9, 邀请好友"));
    }

    @Test // Before any friend has joined, the invite link still carries my invite code
    public void inviteBeforeAnyFriendJoined() throws Exception {
        // An empty items list with no counts leads to the prompt text in tv_user_name instead of a
        // friend's name.
        Backend.put("/v3/ump/coupon/UserInvite", "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_invite_code\":\"INV9\",\"items\":[]}}");
        pager.setCurrentItem(3);
        Backend.await(() -> Steps.fragment(center, CouponInviteFragment.class) != null && Steps.fragment(center, CouponInviteFragment.class).getView() != null);
        View invite = Steps.fragment(center, CouponInviteFragment.class).getView();
        TextView name = invite.findViewById(R.id.tv_user_name);
        Backend.await(() -> "你还没有邀请到好友，快去邀请好友吧".equals(name.getText().toString()));
        tap(invite.findViewById(R.id.tv_invite_friends));
        Steps.fragment(center, ShareDialog.Panel.class).getDialog().findViewById(R.id.shop_share_qq).performClick();
        Backend.await(() -> ShadowToast.showedToast("分享成功"));
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // Even with no invited friends, the shared link still carries the user's own invite code
        // INV9.
        assertTrue(shared, shared.contains("wxregister.html?user_invite_code=INV9,"));
    }
}
