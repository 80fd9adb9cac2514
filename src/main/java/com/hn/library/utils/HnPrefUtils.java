/*
 * Reads and writes strings and booleans in one private preferences file named hn_pref, which is
 * fetched from the application context on every call.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * desc：SharedPreferences 存取（键由调用方给出）
 */
public class HnPrefUtils {

    private static SharedPreferences getPref() {
        return HnUiUtils.getContext().getSharedPreferences("hn_pref", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPref().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk asynchronously, while following reads see the new value at once.
        getPref().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPref().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPref().edit().putBoolean(key, value).apply();
    }
}
