/*
 * Backs a ViewPager with a list of fragments and an optional list of titles, both held by
 * reference; the page count follows the size of the fragment list. keptPage lets a caller reuse a
 * fragment the FragmentManager already holds for a position instead of adding a new one.
 */
package com.selvitec.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：一页一个 Fragment，标题取 titles 同位置的文字（titles 为 null 时无标题）
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public TabLayoutAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    /**
     * 编号为 pagerId 的分页在 position 处已有的页（FragmentManager 保留或恢复的，标签为
     * "android:switcher:<pagerId>:<position>"），没有时用 fresh
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T keptPage(FragmentManager fm, int pagerId, int position, T fresh) {
        // This is the tag FragmentPagerAdapter gives the fragments it adds, so the lookup finds
        // pages it created or restored.
        Fragment kept = fm.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        return kept != null ? (T) kept : fresh;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs an entry at every fragment position, or this throws for the extra
        // pages.
        return mTitles == null ? null : mTitles.get(position);
    }
}
