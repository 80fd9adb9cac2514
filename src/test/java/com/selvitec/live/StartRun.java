/*
 * Walks the app from launch to the main screen and its tabs, against StubServer serving the files
 * under stubs/data, and saves a PNG of each screen. wait() moves the main looper's clock and real
 * time forward together. next() builds whichever activity was last started, and shot() draws a
 * window into a bitmap file. The order of steps matters: each next() consumes a started intent, so
 * the tap that starts an activity must come before it.
 */
package com.selvitec.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.selvitec.live.activity.HnSplashActivity;
import com.selvitec.live.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.StubServer;

/**
 * The README's start: the backend stand-in with the sample data of stubs/data, then the launcher as a
 * user follows it (tick the agreement, wait, page through the guide, the main screen and its tabs),
 * with a PNG of each screen in target/start/. Run on its own: mvn test -Dtest=StartRun.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartRun {
    /**
     * Output folder for the screenshots; start() creates it before the first shot writes into it.
     */
    private final File out = new File("target/start");

    /**
     * NATIVE graphics mode is what lets shot() draw real pixels; the qualifiers fix the screen at
     * 360x720 dp at xhdpi (density 2), so every PNG is 720x1440 pixels.
     */
    @Test
    public void start() throws Exception {
        // The server is up before the splash activity is built, so the app's first requests
        // already get answers.
        StubServer.start(new File("stubs/data"), 80, 443);
        out.mkdirs();
        Activity splash = Robolectric.buildActivity(HnSplashActivity.class).setup().get();
        wait(1);
        shot(splash, "1-splash");
        splash.findViewById(R.id.iv_splash_checkbox).performClick();
        wait(3);
        Activity guide = next(splash);
        shot(guide, "2-guide");
        guide.findViewById(R.id.tv_guide_skip).performClick();
        Activity main = next(guide);
        wait(4);
        shot(main, "3-main-home");
        int step = 4;
        // Each tab is tapped on the main activity. If the tap started an activity, that activity
        // is built and shot; otherwise the main screen is shot again. step starts at 4 so file
        // names follow 3-main-home, for example 4-ib_interactive for the first tab.
        for (int tab : new int[]{R.id.ib_interactive, R.id.ib_teamwork, R.id.ib_mine}) {
            main.findViewById(tab).performClick();
            wait(2);
            // peek only looks and leaves the intent in place, so next() can still take the same
            // intent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Activity shown = started == null ? main : next(main);
            shot(shown, step++ + "-" + main.getResources().getResourceEntryName(tab));
        }
        StubServer.stop();
    }

    /**
     * Each of the seconds*10 rounds runs 100 ms of looper time and sleeps 100 ms of real time.
     * Posted delays and work on other threads both get time to finish; wait(3) is 30 rounds.
     */
    private static void wait(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * The activity's own started intent is checked first, then the application's, because a start
     * may go through either context. If both are empty, intent is null and the component lookup
     * throws.
     */
    private static Activity next(Activity from) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // One more second lets the new screen's first loads and posts land before it is shot.
            wait(1);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The decor view is measured and laid out at exactly the display size before drawing, because
     * an activity that is never attached to a real window may have no size.
     */
    private void shot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: " + activity.getClass().getSimpleName() + " -> target/start/" + name + ".png");
    }
}
