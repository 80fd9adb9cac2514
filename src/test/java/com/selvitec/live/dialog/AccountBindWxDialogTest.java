/*
 * Drives the WeChat binding dialog that the main activity shows when the signed-in profile has an
 * empty user_wx_openid, using Robolectric and canned backend answers. setUp serves the invite and
 * profile endpoints and puts the OAuth uid and token into system properties. It then starts the
 * main activity and waits until the fragment tagged 绑定微信 exists. Each test clicks the dialog's
 * buttons and checks toasts, the bind request, and whether the dialog is still attached. The
 * system properties are process-wide, so tearDown clears both after every test.
 */
package com.selvitec.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.FragmentManager;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.StubServer;

@RunWith(HostRunner.class)
public class AccountBindWxDialogTest {
    private FragmentManager fm;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/user/invite/extension", "{\"c\":0,\"m\":\"ok\",\"d\":{\"url\":\"http://h5.shop.example/invite\"}}");
        // An empty user_wx_openid is what makes the binding dialog appear, and user_id 7 is
        // expected back as user_id in the bind request.
        Backend.put("/v3/user/profile/index", "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_id\":\"7\",\"user_wx_openid\":\"\"}}");
        // The uid and token act as the authorized WeChat identity; the bind request is expected to
        // carry them as open_id and auth_access_token.
        System.setProperty("umeng.oauth.uid", "oWx1");
        System.setProperty("umeng.oauth.token", "at1");
        fm = Robolectric.buildActivity(HnMainActivity.class).setup().get().getFragmentManager();
        Backend.await(() -> fm.findFragmentByTag("绑定微信") != null);
    }

    @After
    public void tearDown() {
        System.clearProperty("umeng.oauth.uid");
        System.clearProperty("umeng.oauth.token");
    }

    // A profile without WeChat asks to bind; confirm, authorize, bound, the dialog closes
    @Test
    public void bindsWeChat() throws Exception {
        // op_ok Y is the answer the dialog treats as a successful bind, ending in the success
        // toast and dismissal.
        Backend.put("/v3/account/login/ckWxOpenidByPhone", "{\"c\":0,\"m\":\"ok\",\"d\":{\"op_ok\":\"Y\"}}");
        ((AccountBindWxDialog) fm.findFragmentByTag("绑定微信")).getDialog().findViewById(R.id.tv_sure_bind_wx).performClick();
        Backend.await(() -> ShadowToast.showedToast("绑定成功"));
        StubServer.Request bind = Backend.last("/v3/account/login/ckWxOpenidByPhone");
        // The bind is a GET whose query carries open_id from the uid property, user_id 7 from the
        // served profile, type 2 and the access token.
        assertEquals("GET", bind.method);
        Map<String, String> p = bind.params;
        assertEquals("oWx1", p.get("open_id"));
        assertEquals("7", p.get("user_id"));
        assertEquals("2", p.get("type"));
        assertEquals("at1", p.get("auth_access_token"));
        Backend.await(() -> fm.findFragmentByTag("绑定微信") == null);
    }

    // A refused bind keeps the dialog, a cancelled authorization says so, cancel closes it
    @Test
    public void refusedCancelledAndClosed() throws Exception {
        // With op_ok N the dialog shows the failure toast and stays attached, so the same dialog
        // object can be clicked again.
        Backend.put("/v3/account/login/ckWxOpenidByPhone", "{\"c\":0,\"m\":\"ok\",\"d\":{\"op_ok\":\"N\"}}");
        AccountBindWxDialog dialog = (AccountBindWxDialog) fm.findFragmentByTag("绑定微信");
        dialog.getDialog().findViewById(R.id.tv_sure_bind_wx).performClick();
        Backend.await(() -> ShadowToast.showedToast("绑定失败"));
        assertNotNull(fm.findFragmentByTag("绑定微信"));
        // With only the uid cleared, the second attempt is expected to end in the cancelled-login
        // toast rather than another bind request.
        System.clearProperty("umeng.oauth.uid");
        dialog.getDialog().findViewById(R.id.tv_sure_bind_wx).performClick();
        Backend.await(() -> ShadowToast.showedToast("登录取消"));
        dialog.getDialog().findViewById(R.id.tv_cancel_bind_wx).performClick();
        Backend.await(() -> fm.findFragmentByTag("绑定微信") == null);
    }
}
