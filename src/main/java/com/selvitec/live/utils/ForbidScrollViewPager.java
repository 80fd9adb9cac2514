/*
 * Extends ViewPager with the two standard constructors, each passing its arguments unchanged to
 * the ViewPager constructor.
 */
package com.selvitec.live.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ForbidScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public ForbidScrollViewPager(Context context) {
        super(context);
    }

    public ForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
