package com.hykj.base.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * Size in pixels of value in unit (a TypedValue.COMPLEX_UNIT_*: 1 = dp, 2 = sp).
     */
    public static int size2px(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }
}
