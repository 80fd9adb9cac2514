package com.selvitec.live.newdata;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selvitec.live.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Test side of the buyer jobs: starts screens as the app does, follows starts, closes what it opened. */
final class Ui {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The last start of this screen since the previous call (all earlier starts are dropped). */
    static Intent started(Class<?> type) {
        return started(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** The last start of any screen since the previous call. */
    static Intent started() {
        return started(i -> true);
    }

    static Intent started(String action) {
        return started(i -> action.equals(i.getAction()));
    }

    private static Intent started(Predicate<Intent> match) {
        idle();
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (match.test(next)) {
                found = next;
            }
        }
        return found;
    }

    /** Opens the screen that was just started, with the intent it was started with. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = started(type);
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return start(type, intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the latest CommDialog (its right button). */
    static void confirm() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hn_dialog_right).performClick();
        idle();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        OPEN.clear();
    }
}
