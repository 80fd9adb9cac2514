/*
 * Fragment pager whose pages and titles are replaced together by setData. Page i shows fragment i
 * with title i, and the lists are kept by reference.
 */
package com.selvitec.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训考试分类页：每个分类一页，标题为分类名
 */
public class ExamListAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public ExamListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // The page count follows the fragment list alone, so the title list may be shorter.
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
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
        // A page without a matching title gets an empty label.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
