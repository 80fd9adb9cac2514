package com.hykj.base.utils.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayoutUtils {

    /**
     * Narrows each tab (and so its indicator) to the width of its title once the tabs are laid
     * out. With equalSlots each tab stays centred in an equal share of the row; otherwise the
     * tabs are 10dp apart.
     */
    public static void reflex(final TabLayout tabLayout, final boolean equalSlots) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int count = strip.getChildCount();
                int gap = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < count; i++) {
                    ViewGroup tab = (ViewGroup) strip.getChildAt(i);
                    TextView title = null;
                    for (int j = 0; j < tab.getChildCount(); j++) {
                        View child = tab.getChildAt(j);
                        if (child instanceof TextView) title = (TextView) child;
                    }
                    if (title == null) continue;
                    int width = (int) title.getPaint().measureText(title.getText().toString());
                    tab.setPadding(0, 0, 0, 0);
                    tab.setMinimumWidth(0);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    lp.width = width;
                    lp.weight = 0;
                    lp.leftMargin = lp.rightMargin = equalSlots ? Math.max(0, (strip.getWidth() / count - width) / 2) : gap / 2;
                    tab.setLayoutParams(lp);
                }
            }
        });
    }
}
