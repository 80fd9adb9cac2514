package com.hn.library.utils;

import android.content.Context;

/**
 * desc：应用上下文与资源读取
 */
public class HnUiUtils {
    private static Context sContext;

    /**
     * 应用的 Application；首次调用时从当前进程取得，无需初始化
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
