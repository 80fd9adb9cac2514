/*
 * Converts dp to pixels at the device density, rounding to nearest (3dp at density 1.5 gives 5),
 * and reads the screen width in pixels.
 */
package com.hn.library.utils;

import android.content.Context;

/**
 * desc：尺寸换算
 */
public class HnDimenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
