/*
 * Static view helpers that set a background, fade a view in from fully transparent over the given
 * milliseconds, and test integers for a zero.
 */
package com.selvitec.live.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

public final class Helper {
    public static void setBackground(View v, Drawable drawable) {
        v.setBackground(drawable);
    }

    /**
     * Stops at the first 0 it finds; no arguments at all, or for example (3, 5), give false.
     */
    public static boolean hasZero(int... args) {
        boolean result = false;
        for (int arg : args) {
            if (arg == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static void animate(View v, int duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(duration);
        v.startAnimation(alphaAnimation);
    }

}
