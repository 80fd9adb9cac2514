/*
 * Builds the home pager once the anchor category request ends: two fixed pages first, then one
 * HnHomeLiveFrag per category, with titles shown by the sliding tab strip. A success with no list
 * and a failure both fall back to the two fixed pages, so the pager is set up whichever way the
 * request ends. Pages and titles are kept in two parallel lists at matching positions.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.tab.SlidingTabLayout;
import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.fragment.home.HnFollowFragment;
import com.selvitec.live.fragment.home.HnHomeLiveFrag;
import com.selvitec.live.fragment.home.HnRecommFragment;
import com.selvitec.live.model.AnchorCategoryModel;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 直播页：关注、推荐两页，其后每个主播分类一页（分类来自 /shop/home/wxchatcategoryAnchor）
 */
public class HnHomeFragment extends BaseFragment {
    @BindView(R.id.home_viewpager)
    ViewPager mHomeViewpager;
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;

    /**
     * Rebuilt on each initPager call. Index i here matches index i in mTitles, which
     * TabLayoutAdapter relies on for page titles.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hn_home;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        HnHttpUtils.getRequest("/shop/home/wxchatcategoryAnchor", null, TAG, new HnResponseHandler<AnchorCategoryModel>(AnchorCategoryModel.class) {
            @Override
            public void hnSuccess(String response) {
                List<AnchorCategoryModel.DEntity> list = model.getD();
                initPager(list == null ? new ArrayList<AnchorCategoryModel.DEntity>() : list);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                initPager(new ArrayList<AnchorCategoryModel.DEntity>());
            }
        });
    }

    /**
     * 分类返回后（失败时只有关注、推荐）才建立分页，默认显示推荐
     */
    private void initPager(List<AnchorCategoryModel.DEntity> categories) {
        // The response can arrive after the view is destroyed, when the bound views are null; then
        // nothing is built.
        if (mHomeViewpager == null) {
            return;
        }
        // Cleared so a second call does not append duplicate pages.
        mFragments.clear();
        mTitles.clear();
        mFragments.add(new HnFollowFragment());
        mTitles.add("关注");
        mFragments.add(new HnRecommFragment());
        mTitles.add("推荐");
        for (AnchorCategoryModel.DEntity category : categories) {
            mFragments.add(new HnHomeLiveFrag(category.getAnchor_category_id()));
            mTitles.add(category.getAnchor_category_name());
        }
        mHomeViewpager.setAdapter(new TabLayoutAdapter(getChildFragmentManager(), mFragments, mTitles));
        // Index 1 is the second fixed page, so it opens first however many categories follow.
        mHomeViewpager.setCurrentItem(1);
        // Called after setAdapter so the tab strip reads the finished page count and titles.
        mSlidTab.setViewPager(mHomeViewpager);
    }
}
