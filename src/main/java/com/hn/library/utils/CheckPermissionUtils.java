/*
 * Reports whether the context holds one permission: true only when ContextCompat's check returns
 * PERMISSION_GRANTED.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * desc：检查权限工具类
 */
public class CheckPermissionUtils {

    /**
     * 权限检查
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
