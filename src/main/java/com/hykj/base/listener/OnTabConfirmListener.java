package com.hykj.base.listener;

import android.support.design.widget.TabLayout;

/**
 * Tab listener that only acts on a newly selected tab.
 */
public abstract class OnTabConfirmListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
