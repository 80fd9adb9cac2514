/*
 * Supplies the application context by reflection on the framework's current-application method,
 * and reads string resources through that context.
 */
package com.hn.library.utils;

import android.content.Context;

/**
 * desc：应用上下文与资源读取
 */
public class HnUiUtils {
    private static Context sContext;

    /**
     * 应用的 Application；每次从当前进程取得（进程里换了 Application 时跟着换），无需初始化
     */
    public static Context getContext() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            // The last non-null context is kept, so a failed lookup returns the previous value, or
            // null if there has been none.
            if (app != null) sContext = app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sContext;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
