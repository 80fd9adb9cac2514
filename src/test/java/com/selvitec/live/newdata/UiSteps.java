/*
 * Helpers shared by the newdata tests. q() lets JSON payloads be written with single quotes. Some
 * helpers reach views by id, and sent() and countRequests() scan every request the stub server
 * recorded. meTab() opens the main screen on its Me tab.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.idle;
import static com.selvitec.live.host.Steps.start;
import static com.selvitec.live.host.Steps.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.Steps;

/** Steps shared by the seller, wallet and promotion tests; click() idles so ButterKnife's debounce lets the next click through. */
final class UiSteps {
    private UiSteps() {
    }

    /**
     * Every apostrophe becomes a double quote, so a payload value written through q() cannot
     * itself contain an apostrophe.
     */
    static String q(String json) {
        return json.replace('\'', '"');
    }

    static void click(Activity a, int id) {
        Steps.click(a.findViewById(id));
    }

    static void await(Activity a, int id, String expected) throws InterruptedException {
        Backend.await(() -> expected.equals(text(a, id)));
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

    /**
     * Starts the main screen, taps the Me tab, and drains the screen starts that the tap caused,
     * idling between each, so that later intent checks see only newer starts.
     */
    static HnMainActivity meTab() {
        HnMainActivity main = start(HnMainActivity.class, null);
        click(main, R.id.ib_mine);
        while (shadowOf(main).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }
}
