package com.selvitec.live.utils;

import android.graphics.Color;

/**
 * Plain settings holder. Defaults: radius 25, sampling 1, and a transparent mask, so no tint is
 * applied.
 */
public class BlurFactor {

    public static final int DEFAULT_RADIUS = 25;

    public static final int DEFAULT_SAMPLING = 1;

    //view width
    public int width;

    //view height
    public int height;

    //blur radius
    public int radius = DEFAULT_RADIUS;

    //scale factor
    public int sampling = DEFAULT_SAMPLING;

    //mask color
    public int color = Color.TRANSPARENT;

}
