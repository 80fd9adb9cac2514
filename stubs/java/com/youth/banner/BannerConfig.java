// Stand-in for Banner 1.4.x (not served here): the style and indicator gravity constants the code uses.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: one dot per image, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred along the bottom. */
    public static final int CENTER = 6;
}
