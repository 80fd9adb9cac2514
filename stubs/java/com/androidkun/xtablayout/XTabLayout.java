// Stand-in for XTabLayout (not served here): the code uses only what the design library's TabLayout
// offers (newTab, addTab, removeAllTabs, setTabMode, MODE_SCROLLABLE, setupWithViewPager), so it is
// that TabLayout under this name; layouts style it with TabLayout's app:tab* attributes.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
