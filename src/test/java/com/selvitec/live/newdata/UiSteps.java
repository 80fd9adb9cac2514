package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Steps shared by the seller, wallet and promotion tests; click() idles so ButterKnife's debounce lets the next click through. */
final class UiSteps {
    private UiSteps() {
    }

    static String q(String json) {
        return json.replace('\'', '"');
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static void await(Activity a, int id, String expected) throws InterruptedException {
        Backend.await(() -> expected.equals(text(a, id)));
    }

    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View v = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, v);
        return v;
    }

    static boolean sent(String path, String key, String value) {
        for (stub.server.StubServer.Request r : stub.server.StubServer.requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(key))) {
                return true;
            }
        }
        return false;
    }

    static int countRequests(String path) {
        int n = 0;
        for (stub.server.StubServer.Request r : stub.server.StubServer.requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    static HnMainActivity meTab() {
        HnMainActivity main = start(HnMainActivity.class, null);
        click(main, R.id.ib_mine);
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }
}
