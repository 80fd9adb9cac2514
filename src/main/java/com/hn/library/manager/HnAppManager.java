/*
 * Process-wide list of open activities, kept in creation order, with helpers that finish all of
 * them or all of one class.
 */
package com.hn.library.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：已打开的 Activity 栈（BaseActivity 创建时加入，销毁时移出）
 */
public class HnAppManager {
    private static final HnAppManager sInstance = new HnAppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static HnAppManager getInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭栈中所有该类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so removeActivity calls triggered during finishing cannot disturb the
        // loop. Classes must match exactly; subclasses are not matched.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭栈中所有 Activity
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Cleared at once, without waiting for each onDestroy to remove its activity.
        mActivities.clear();
    }
}
