package com.selvitec.live.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hn.library.http.HnHttpUtils;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Steps shared by the screen tests: start and follow screens, idle, click, find rows, fragments and text. */
public final class Steps {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static Application startedIn;

    private Steps() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen as the app does (intent aimed at the class), to be closed by closeAll. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (startedIn != RuntimeEnvironment.getApplication()) {
            STARTED.clear();
            startedIn = RuntimeEnvironment.getApplication();
        }
        STARTED.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Destroys the screens this test's start() opened, so their EventBus subscribers leave with the test. */
    public static void closeAll() {
        try {
            settle();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (startedIn == RuntimeEnvironment.getApplication()) {
            for (ActivityController<?> controller : STARTED) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                }
            }
        }
        STARTED.clear();
        idle();
    }

    /** Waits until no request has been in flight for three polls and every answer has been handled. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ReflectionHelpers.<AsyncHttpClient>getStaticField(HnHttpUtils.class, "sClient").getThreadPool();
        int[] quiet = {0};
        Backend.await(() -> {
            idle();
            quiet[0] = pool.getActiveCount() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        });
    }

    /** Clicks and lets the main looper run (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks after ButterKnife's debounce has surely passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(view);
    }

    /** Presses the soft keyboard's action key on the field: the action its layout asks for, else a new line. */
    public static void pressImeKey(EditText field) {
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            connection.commitText("\n", 1);
        } else {
            connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
    }

    public static void pickFromPopup(View opener) {
        tap(opener);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
    }

    /** Lays the list out tall enough for its rows to exist and returns row pos (waits for rows that arrive later). */
    public static View row(RecyclerView list, int pos) {
        View[] found = new View[1];
        try {
            Backend.await(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 20000);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
                if (holder == null) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                }
                return (found[0] = holder == null ? null : holder.itemView) != null;
            });
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return found[0];
    }

    /** Drags a refresh layout down (refresh) or up (load more) and lets go. */
    public static void pull(View layout, boolean down) {
        int d = down ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        float[] ys = {500, 500 + 50 * d, 500 + 1000 * d};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
        idle();
    }

    /** The next screen started (from the activity or the application context), or null. */
    public static Intent next(Activity activity) {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next screen started, or null. */
    public static String nextName(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Asserts the next screen started is of the given class and returns its intent. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent intent = next(from);
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the next screen started and returns its intent. */
    public static Intent awaitNext(Activity from) throws InterruptedException {
        Intent[] found = new Intent[1];
        Backend.await(() -> (found[0] = next(from)) != null);
        return found[0];
    }

    /** Waits for the next screen, asserts it is of the given class and starts it with the intent it was given. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = awaitNext(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The next start of this screen, skipping starts of others, or null. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = next(from);
        } while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** The next screen started with a component (e.g. by ARouter or ShopActFacade), or null. */
    public static Intent appStarted() {
        idle();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The first fragment of the type in the activity, child fragments included, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        idle();
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        idle();
        @SuppressWarnings("unchecked")
        T found = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return found;
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** True if a shown TextView under root reads exactly text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
