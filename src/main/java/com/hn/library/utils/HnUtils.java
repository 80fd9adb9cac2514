/*
 * Reads the app's package name and version name, and shortens large counts for display.
 */
package com.hn.library.utils;

import android.content.Context;

/**
 * desc：应用信息与数字显示
 */
public class HnUtils {

    public static String getPackageName() {
        return HnUiUtils.getContext().getPackageName();
    }

    /**
     * 版本名，去掉开头的 v/V；取不到时返回 ""
     */
    public static String getVersionNameNotV(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name == null) {
                return "";
            }
            // Only one leading v or V is removed, so "v1.2" becomes "1.2".
            return name.startsWith("v") || name.startsWith("V") ? name.substring(1) : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 满一万以"w"为单位且不带小数（12345 → "1w"），不足一万原样显示；非数字原样返回
     */
    public static String setNoPointW(String num) {
        try {
            long n = Long.parseLong(num.trim());
            // Integer division truncates, so 25999 shows "2w"; null or non-numeric input comes
            // back unchanged, and negative numbers are shown as they are.
            return n < 10000 ? String.valueOf(n) : n / 10000 + "w";
        } catch (Exception e) {
            return num;
        }
    }
}
