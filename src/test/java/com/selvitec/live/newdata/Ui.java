package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selvitec.live.R;
import com.selvitec.live.host.Steps;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/** Test side of the buyer screens: follows starts made from the application context, confirms dialogs. */
final class Ui {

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
        return Steps.start(type, intent);
    }

    /** Confirms the latest CommDialog (its right button). */
    static void confirm() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hn_dialog_right).performClick();
        idle();
    }
}
