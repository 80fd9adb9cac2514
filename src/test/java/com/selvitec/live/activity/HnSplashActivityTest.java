/*
 * Tests the launch screen's agreement gate and its delayed jump. The USER_AGREE and
 * SPLASH_FIRST_USE preferences decide whether the jump goes to the guide or to the main screen.
 * Advancing the main looper by set durations shows when the jump fires. Unticking the box or
 * following an agreement link must cancel a pending jump.
 */
package com.selvitec.live.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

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

import java.time.Duration;

@RunWith(HostRunner.class)
public class HnSplashActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    // First launch, tick the agreement, the guide opens 2 s later
    @Test
    public void tickOpensGuideOnFirstUse() throws Exception {
        Backend.put("/v3/popup/popupad/popupList", "{\"c\":0,\"m\":\"ok\",\"d\":{\"items\":[{\"id\":\"1\",\"type\":\"1\"}]}}");
        HnSplashActivity splash = Robolectric.buildActivity(HnSplashActivity.class).setup().get();
        // Without prior agreement, the toast appears as soon as the screen is set up.
        assertTrue(ShadowToast.showedToast("请同意相关协议"));
        // Waits until the popup list reply has been stored in preferences under popupList.
        Backend.await(() -> HnPrefUtils.getString("popupList", "").contains("\"items\""));
        splash.findViewById(R.id.iv_splash_checkbox).performClick();
        assertTrue(HnPrefUtils.getBoolean("USER_AGREE", false));
        // Nothing has started at 1900 ms and the guide has started by 2100 ms, so the jump delay
        // lies between those two times.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HnGuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // A returning user who agreed goes to the main screen; unticking or a link stops the jump
    @Test
    public void agreedUserAndStoppedJumps() {
        // Both preferences are set before the screen is built, so it reads them at launch and
        // jumps to the main screen.
        HnPrefUtils.setBoolean("USER_AGREE", true);
        HnPrefUtils.setBoolean("SPLASH_FIRST_USE", false);
        HnSplashActivity splash = Robolectric.buildActivity(HnSplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HnMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        splash = Robolectric.buildActivity(HnSplashActivity.class).setup().get();
        CheckBox box = splash.findViewById(R.id.iv_splash_checkbox);
        // The box starts ticked because USER_AGREE is true, so this click unticks it, stores false
        // and blocks the jump.
        box.performClick();
        assertTrue(ShadowToast.showedToast("请同意相关协议"));
        assertFalse(HnPrefUtils.getBoolean("USER_AGREE", true));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        TextView text = splash.findViewById(R.id.tx_text);
        Spanned spanned = (Spanned) text.getText();
        // For each span, the box is ticked again first, so the span click must itself untick it
        // and open HnWebActivity.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            box.performClick();
            span.onClick(text);
            assertFalse(box.isChecked());
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(HnWebActivity.class.getName(), web.getComponent().getClassName());
            // The span starting at offset 3 must open aboutUsDetail with id 4, and any other span
            // with id 3.
            String id = spanned.getSpanStart(span) == 3 ? "4" : "3";
            assertEquals("http://api.app.example/v3/user/app/aboutUsDetail?about_us_id=" + id, web.getStringExtra("url"));
            // Three seconds with no new start shows that the link also cancelled the jump set off
            // by re-ticking.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
        // Exactly two spans, so the loop above checked both.
        assertEquals(2, spanned.getSpans(0, spanned.length(), ClickableSpan.class).length);
    }
}
