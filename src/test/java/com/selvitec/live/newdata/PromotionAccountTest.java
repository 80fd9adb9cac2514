/*
 * Covers the promotion centre, the invite-code card, the share centre and account binding against
 * the stub backend. setUp stores a token and the user id u1, which the bind request is later
 * checked to carry. extension() builds the promotion answer from one template, so each test only
 * states its invitees and, optionally, its inviter. Several tests register a new answer before a
 * tap and then await the changed screen. The order of put, tap and await matters there. The
 * binding tests also set a system property, and tearDown clears it so it cannot leak into later
 * tests.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.*;
import static com.selvitec.live.newdata.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.activity.bindPhone.HnVerifyPhoneActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class PromotionAccountTest {
    /**
     * Template with two slots: the invitee list, and an optional extra member that adds the
     * inviter.
     */
    private static final String EXTENSION = "{'c':0,'d':{'user_invite_code':'AB12','url':'http://h5.example/u','supplier_url':'http://h5.example/s',"
            + "'partner_url':'http://h5.example/p','invite_user':%s%s}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("UID", "u1");
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.oauth.uid");
    }

    /**
     * With inviter null, the second slot is empty and the answer has no invite key. For example,
     * extension("[]", null) ends in 'invite_user':[]}}, while a non-null inviter adds ,'invite':
     * followed by that object.
     */
    private static String extension(String invitees, String inviter) {
        return q(String.format(EXTENSION, invitees, inviter == null ? "" : ",'invite':" + inviter));
    }

    // Promotion centre from the Me tab: my code, invitees, bind my inviter, share a poster
    @Test
    public void promotionCentreShowsInviteesBindsInviterAndShares() throws Exception {
        // One invitee and no inviter. The centre should list one person and still offer the code
        // field for binding an inviter.
        Backend.put("/v3/user/invite/extension", extension("[{'user_id':'7','user_nickname':'小李'}]", null));
        HnMainActivity main = meTab();
        click(main, R.id.ll_promotion_center);
        PromotionCenterActivity a = start(PromotionCenterActivity.class, next(main, PromotionCenterActivity.class));
        await(a, R.id.tv_invite_number, "AB12");
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_invite_person)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_promotion_invite_code).getVisibility());
        // Answer for the invitee list screen, registered before the row is tapped so the first
        // load shows the one person.
        Backend.put("/v3/user/invite/index", q("{'c':0,'d':{'items':[{'type':'user','user_id':'7','user_nickname':'小李','user_avatar':'','is_follow':'N','user_follow_total':'1','user_fans_total':'2'}]}}"));
        click(a, R.id.rl_user_promotion);
        PromotionPersonActivity people = start(PromotionPersonActivity.class, next(a, PromotionPersonActivity.class));
        RecyclerView rv = people.findViewById(R.id.rv_invite_person);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("小李", text(row(rv, 0), R.id.tv_promotion_user_name));
        // Both the add answer and a new extension answer that has an inviter are registered before
        // the tap, because a successful add reloads the centre and the reload must show the
        // inviter.
        Backend.put("/v3/user/invite/add", q("{'c':0,'m':'ok'}"));
        Backend.put("/v3/user/invite/extension", extension("[{'user_id':'7'}]", "{'user_nickname':'老王','user_avatar':''}"));
        ((EditText) a.findViewById(R.id.tv_promotion_invite_code)).setText("ZZ99");
        click(a, R.id.tv_sure_invite_code);
        await(a, R.id.tv_own_name, "老王");
        // The typed code is sent as invite_code.
        assertEquals("ZZ99", Backend.last("/v3/user/invite/add").params.get("invite_code"));
        // With an inviter bound, the code field and the invite-my block are both hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_promotion_invite_code).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_invite_my).getVisibility());
        click(a, R.id.iv_share_user);
        // The poster dialog is found by its fragment tag.
        DialogFragment poster = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("推广分享");
        assertEquals("AB12", text(poster.getDialog().findViewById(R.id.tv_code)));
        click(poster.getDialog().findViewById(R.id.ll_share_promotion_wx));
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful share also dismisses the poster.
        assertFalse(poster.isAdded());
    }

    // No invitees: hint and no list; the inviter's code is required and errors are shown
    @Test
    public void promotionCentreWithoutInviteesAndWrongCode() throws Exception {
        // Empty invitee list, so the centre should show the no-invitee hint.
        Backend.put("/v3/user/invite/extension", extension("[]", null));
        PromotionCenterActivity a = start(PromotionCenterActivity.class, null);
        await(a, R.id.tv_not_invite_person, "您当前还没有邀请任何人，快去邀请得收益吧~");
        // With no invitees, the invitee row cannot be clicked and the list stays hidden.
        assertFalse(a.findViewById(R.id.rl_user_promotion).isClickable());
        assertEquals(View.GONE, a.findViewById(R.id.rv_invite_person).getVisibility());
        click(a, R.id.tv_sure_invite_code);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // An empty code only shows a toast and sends no add request.
        assertNull(Backend.last("/v3/user/invite/add"));
        // An error code makes the add fail with the answer's message as toast, and the code field
        // stays visible so the user can try again.
        Backend.put("/v3/user/invite/add", q("{'c':10002,'m':'邀请码不存在'}"));
        ((EditText) a.findViewById(R.id.tv_promotion_invite_code)).setText("NOPE");
        click(a, R.id.tv_sure_invite_code);
        Backend.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_promotion_invite_code).getVisibility());
    }

    // A share poster that the system rebuilds closes
    @Test
    public void sharePosterClosesWhenRebuilt() throws Exception {
        Backend.put("/v3/user/invite/extension", extension("[]", null));
        // Built through a controller so that the same activity can be recreated later on.
        ActivityController<PromotionCenterActivity> controller = Robolectric.buildActivity(PromotionCenterActivity.class).setup();
        await(controller.get(), R.id.tv_invite_number, "AB12");
        click(controller.get(), R.id.iv_share_user);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("推广分享"));
        // Recreating the activity is the rebuild after which the poster must be gone rather than
        // restored.
        controller.recreate();
        idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("推广分享"));
    }

    // The Me tab's invite-code card saves the inviter and the open promotion centre reloads
    @Test
    public void inviteCodeCardSavesAndRefreshesPromotionCentre() throws Exception {
        Backend.put("/v3/user/invite/extension", extension("[]", null));
        // The centre is opened first and left open. The card flow runs in a separate screen, and
        // the centre must reload by itself to show the new inviter.
        PromotionCenterActivity centre = start(PromotionCenterActivity.class, null);
        await(centre, R.id.tv_invite_number, "AB12");
        HnMainActivity main = meTab();
        click(main, R.id.img_card);
        InputInviteCodeActivity a = start(InputInviteCodeActivity.class, next(main, InputInviteCodeActivity.class));
        click(a, R.id.tv_sure_invite_code);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        Backend.put("/v3/user/invite/add", q("{'c':0,'m':'ok'}"));
        Backend.put("/v3/user/invite/extension", extension("[]", "{'user_nickname':'老王','user_avatar':''}"));
        ((EditText) a.findViewById(R.id.edt_put_invite_code)).setText("ZZ99");
        click(a, R.id.tv_sure_invite_code);
        // Success finishes the card screen. The toast is checked only after that.
        Backend.await(a::isFinishing);
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        await(centre, R.id.tv_own_name, "老王");
    }

    // Share centre from the home page: one poster tab per audience, share to WeChat
    @Test
    public void shareCentreFromHomeSharesThePoster() throws Exception {
        Backend.put("/v3/user/invite/extension", extension("[]", null));
        HnMainActivity main = start(HnMainActivity.class, null);
        // Drains the screens the home page starts on launch, so that next() later returns the
        // share centre and not a startup intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        click(main, R.id.ming_pin_zhan);
        ShareCenterActivity a = start(ShareCenterActivity.class, next(main, ShareCenterActivity.class));
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.vp_view_pager);
        Backend.await(() -> pager.getAdapter() != null);
        // Four poster tabs, the first titled 采购商.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("采购商", pager.getAdapter().getPageTitle(0));
        idle();
        // idle lets the pager attach its pages, so fragment 0 is the first poster page and has a
        // view.
        Fragment user = a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("AB12", text(user.getView(), R.id.tv_code));
        click(user.getView().findViewById(R.id.ll_share_promotion_wx));
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Account binding from the Me tab's settings: bound state, bind QQ, unbind WeChat, change phone
    @Test
    public void accountBindingBindsUnbindsAndChangesPhone() throws Exception {
        // The profile has a phone and a WeChat binding but no QQ, so WeChat reads bound and QQ
        // unbound.
        Backend.put("/v3/user/profile/index", q("{'c':0,'d':{'user_phone':'13800001111','user_wx_openid':'wx1','user_wx_nickname':'小王'}}"));
        HnMainActivity main = meTab();
        click(main, R.id.mIvSetting);
        AccountManageActivity a = start(AccountManageActivity.class, next(main, AccountManageActivity.class));
        await(a, R.id.tv_user_phone, "13800001111");
        assertEquals("已绑定", text(a, R.id.tv_account_bind_wx));
        assertEquals("昵称：小王", text(a, R.id.tv_user_wx_name));
        assertEquals("未绑定", text(a, R.id.tv_account_bind_qq));
        // This property supplies the uid that social sign-in returns here. When it is unset,
        // sign-in reports cancelled, as the next test shows.
        System.setProperty("umeng.oauth.uid", "qq-9");
        Backend.put("/v3/account/login/ckWxOpenidByPhone", q("{'c':0,'d':{'op_ok':'Y'}}"));
        // Profile answer with QQ fields, registered before the tap so the reload after binding
        // shows QQ as bound.
        Backend.put("/v3/user/profile/index", q("{'c':0,'d':{'user_phone':'13800001111','user_wx_openid':'wx1','user_wx_nickname':'小王','user_qq_openid':'qq-9','user_qq_nickname':'QQ号'}}"));
        click(a, R.id.tv_account_bind_qq);
        await(a, R.id.tv_account_bind_qq, "已绑定");
        // The QQ bind sends the signed-in uid as open_id, type 1, and the stored UID as user_id.
        java.util.Map<String, String> bind = Backend.last("/v3/account/login/ckWxOpenidByPhone").params;
        assertEquals("qq-9", bind.get("open_id"));
        assertEquals("1", bind.get("type"));
        assertEquals("u1", bind.get("user_id"));
        assertEquals("昵称：QQ号", text(a, R.id.tv_user_qq_name));
        Backend.put("/v3/account/login/jbOpenidByPhone", q("{'c':0,'d':{'op_ok':'Y'}}"));
        // This profile answer has no WeChat fields, so the reload after unbinding shows WeChat as
        // unbound with an empty nickname.
        Backend.put("/v3/user/profile/index", q("{'c':0,'d':{'user_phone':'13800001111','user_qq_openid':'qq-9','user_qq_nickname':'QQ号'}}"));
        click(a, R.id.tv_account_bind_wx);
        await(a, R.id.tv_account_bind_wx, "未绑定");
        // Unbinding uses a different path from binding, and WeChat is sent as type 2.
        assertEquals("2", Backend.last("/v3/account/login/jbOpenidByPhone").params.get("type"));
        assertEquals("", text(a, R.id.tv_user_wx_name));
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_change_account_phone);
        // Changing the phone hands the current phone to the verify screen as the phone extra.
        assertEquals("13800001111", next(a, HnVerifyPhoneActivity.class).getStringExtra("phone"));
    }

    // Taps before the profile loads do nothing; cancelled sign-in, refused bind and error answers
    @Test
    public void accountBindingCancelRefusalAndErrors() throws Exception {
        // No profile answer is registered for this first screen. The test waits for a toast and
        // then checks that taps start nothing.
        AccountManageActivity a = start(AccountManageActivity.class, null);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        click(a, R.id.tv_account_bind_wb);
        click(a, R.id.tv_change_account_phone);
        // Neither the Weibo tap nor the phone tap started a screen before a profile loaded.
        assertNull(shadowOf(a).getNextStartedActivity());
        Backend.put("/v3/user/profile/index", q("{'c':0,'d':{'user_phone':'13800001111'}}"));
        a = start(AccountManageActivity.class, null);
        await(a, R.id.tv_user_phone, "13800001111");
        click(a, R.id.tv_account_bind_wb);
        // Without the uid property, the Weibo tap is a cancelled sign-in, and no bind request is
        // sent.
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/account/login/ckWxOpenidByPhone"));
        System.setProperty("umeng.oauth.uid", "wb-1");
        // op_ok N in a successful answer is still a failed bind, with its own toast. Weibo goes
        // out as type 3.
        Backend.put("/v3/account/login/ckWxOpenidByPhone", q("{'c':0,'d':{'op_ok':'N'}}"));
        click(a, R.id.tv_account_bind_wb);
        Backend.await(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", Backend.last("/v3/account/login/ckWxOpenidByPhone").params.get("type"));
        // An error code shows the answer's message, and the Weibo label stays unbound.
        Backend.put("/v3/account/login/ckWxOpenidByPhone", q("{'c':3001,'m':'该微博已绑定其他账号'}"));
        click(a, R.id.tv_account_bind_wb);
        Backend.await(() -> "该微博已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(a, R.id.tv_account_bind_wb));
    }
}
