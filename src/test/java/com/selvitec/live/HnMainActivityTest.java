/*
 * Drives HnMainActivity through Robolectric with a stub backend. It checks which fragment fills
 * the content area as tabs change, for a signed-in user and for a guest. Setup starts the backend
 * and grants storage, camera and location permissions before each activity is built. The shown
 * helper settles pending main-looper work and then reports the single visible content fragment, so
 * every tab assertion sees committed fragment transactions.
 */
package com.selvitec.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.eventbus.HomeDirectTabEvent;
import com.selvitec.live.eventbus.ShopCarsLookEvent;
import com.selvitec.live.fragment.HnUserFragment;
import com.selvitec.live.fragment.HomeDirectShopFragment;
import com.selvitec.live.fragment.HomeFragment9;
import com.selvitec.live.fragment.HomeShopCarFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.model.BackLoginEvent;
import com.selvitec.livelibrary.ui.HnStartServiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class HnMainActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Granted before each test so the activity starts with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // A signed-in user switches the four bottom tabs; tab events switch them too
    @Test
    public void signedInUserSwitchesTabs() throws Exception {
        // A stored token makes this run signed in, and the stored websocket URL is expected to be
        // passed on at startup.
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("Webscket_Url", "ws://live.example/ws");
        Backend.put("/v3/user/profile/index", "{\"c\":0,\"m\":\"ok\",\"d\":{\"user_id\":\"7\",\"user_wx_openid\":\"wx7\"}}");
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        // Startup must launch HnStartServiceActivity first, with the stored URL as its
        // websocket_url extra.
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(HnStartServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("ws://live.example/ws", service.getStringExtra("websocket_url"));
        assertEquals(HomeFragment9.class, shown(main));
        // The profile answer is expected to store the user id under UID; waiting for it makes the
        // later steps run after that request completes.
        Backend.await(() -> "7".equals(HnPrefUtils.getString("UID", "")));

        main.findViewById(R.id.ib_interactive).performClick();
        assertEquals(HomeDirectShopFragment.class, shown(main));
        main.findViewById(R.id.ib_teamwork).performClick();
        assertEquals(HomeShopCarFragment.class, shown(main));
        main.findViewById(R.id.ib_mine).performClick();
        assertEquals(HnUserFragment.class, shown(main));
        main.findViewById(R.id.ib_home).performClick();
        assertEquals(HomeFragment9.class, shown(main));
        // Tab events switch fragments as clicks do: HomeDirectTabEvent selects the cart fragment
        // and ShopCarsLookEvent returns to home.
        EventBus.getDefault().post(new HomeDirectTabEvent());
        assertEquals(HomeShopCarFragment.class, shown(main));
        EventBus.getDefault().post(new ShopCarsLookEvent());
        assertEquals(HomeFragment9.class, shown(main));
        // For a signed-in user, no tab change opens another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // A guest's Live, Cart and Me tabs open the login screen; back twice exits; a back-to-login event opens login
    @Test
    public void guestIsGatedAndBackExits() {
        HnMainActivity main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        // Drops the startup launch so the next read sees only what the tab clicks start.
        shadowOf(main).getNextStartedActivity();
        for (int tab : new int[]{R.id.ib_interactive, R.id.ib_teamwork, R.id.ib_mine}) {
            main.findViewById(tab).performClick();
            assertEquals(HnLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // A gated click opens login without changing the visible fragment.
            assertEquals(HomeFragment9.class, shown(main));
        }
        main.onBackPressed();
        // The first back press only shows the hint toast; the second finishes the activity.
        assertTrue(ShadowToast.showedToast("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A fresh activity is built, since the previous one is finishing.
        main = Robolectric.buildActivity(HnMainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        EventBus.getDefault().post(new BackLoginEvent());
        assertEquals(HnLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The event both opens login and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    private static Class<?> shown(HnMainActivity main) {
        // Runs queued main-looper tasks so pending fragment commits are applied before inspection.
        shadowOf(getMainLooper()).idle();
        Class<?> found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_layout && !f.isHidden()) {
                // Fails the test if more than one visible fragment sits in content_layout.
                assertNull(found);
                found = f.getClass();
            }
        }
        return found;
    }
}
