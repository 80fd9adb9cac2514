/*
 * Checks the invite poster dialog, tagged autumn, that the main activity pops up at start for a
 * signed-in user, fed by the invite extension endpoint. The first test serves a valid invite and a
 * profile that already has a WeChat openid. It shares the poster, closes it, and expects the
 * app-config request to follow with no WeChat binding dialog. The second test serves an error code
 * and expects only its message as a toast. Both tests wait for the app-config request, so startup
 * carries on past the poster either way.
 */
package com.selvitec.live.dialog;

import static org.junit.Assert.assertNull;

import android.app.FragmentManager;
import android.view.View;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class AutumnRewardDialogTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // Signed in, the invite poster pops up at start, is shared to WeChat and closed
    @Test
    public void posterIsSharedAndClosed() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/user/invite/extension", "{\"c\":0,\"m\":\"ok\",\"d\":{\"url\":\"http://h5.shop.example/invite?code=AB12\",\"user_invite_code\":\"AB12\"}}");
        // A non-empty user_wx_openid keeps the WeChat binding dialog from appearing, which the
        // final assertNull checks.
        Backend.put("/v3/user/profile/index", "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_id\":\"7\",\"user_wx_openid\":\"wx7\"}}");
        Backend.put("/v3/user/app/config", "{\"c\":0,\"m\":\"ok\",\"d\":{}}");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        FragmentManager fm = main.getFragmentManager();
        Backend.await(() -> fm.findFragmentByTag("autumn") != null);
        AutumnRewardDialog poster = (AutumnRewardDialog) fm.findFragmentByTag("autumn");
        View wx = poster.getDialog().findViewById(R.id.ll_share_promotion_wx);
        wx.performClick();
        wx.performClick();
        Backend.await(() -> ShadowToast.showedToast("分享成功"));
        // The root layout of the poster acts as its close target; the next wait expects the
        // fragment to be removed.
        poster.getDialog().findViewById(R.id.rl_home_autumn).performClick();
        Backend.await(() -> fm.findFragmentByTag("autumn") == null);
        Backend.await(() -> Backend.last("/v3/user/app/config") != null);
        assertNull(fm.findFragmentByTag("绑定微信"));
    }

    // An invite error is shown as a toast and no poster pops up
    @Test
    public void inviteErrorShowsToast() throws Exception {
        HnPrefUtils.setString("TOKEN", "t1");
        // A non-zero c with a null d is an error answer; its m text is exactly what the toast must
        // show.
        Backend.put("/v3/user/invite/extension", "{\"c\":1001,\"m\":\"登录已过期\",\"d\":null}");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        Backend.await(() -> ShadowToast.showedToast("登录已过期"));
        assertNull(main.getFragmentManager().findFragmentByTag("autumn"));
        Backend.await(() -> Backend.last("/v3/user/app/config") != null);
    }
}
