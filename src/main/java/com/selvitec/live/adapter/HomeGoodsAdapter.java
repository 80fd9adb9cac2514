/*
 * Fragment-state pager whose fragment and title lists are set by setData. A null fragment list
 * counts as zero pages, and missing titles are shown as empty.
 */
package com.selvitec.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页等处的分页适配器。调用方常在同一 ViewPager 上换新的实例和新的 Fragment，
 * 所以页面按位置保存状态、每次都从 getItem 取当前列表里的 Fragment。
 * setData 的列表按引用保存，可为 null（无页面）
 */
public class HomeGoodsAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public HomeGoodsAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        // notifyDataSetChanged is not called here, so callers set the data before attaching the
        // adapter or notify it themselves.
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the list is non-null here.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
