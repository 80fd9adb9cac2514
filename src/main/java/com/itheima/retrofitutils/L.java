/*
 * Error-logs a throwable under tag L, its toString as message plus stack trace.
 */
package com.itheima.retrofitutils;

import android.util.Log;

/**
 * desc：日志
 */
public class L {
    private static final String TAG = "L";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
