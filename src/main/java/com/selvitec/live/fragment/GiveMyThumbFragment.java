/*
 * Builds a three-tab pager of the user's given likes, with goods, live and comment pages, each a
 * child fragment created with its own argument string. Titles and fragments are kept in two
 * parallel lists whose order must match, because the pager adapter receives both and the tabs
 * follow the pages by index.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.fragment.thumbup.GiveMyCommentFragment;
import com.selvitec.live.fragment.thumbup.GiveMyDirectFragment;
import com.selvitec.live.fragment.thumbup.GiveMyGoodsThumbFragment;

import java.util.ArrayList;
import java.util.List;

public class GiveMyThumbFragment extends Fragment {
    /**
     * Looked up by id in onCreateView, so both are null until the layout is inflated.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private List<String> mListTitle;
    private List<Fragment> mFragmentList;
    public GiveMyThumbFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_give_my_thumb, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_thumb);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_thumb);
        initView();
        return view;
    }

    /**
     * Must run after mTabLayout and mViewPager are found, which onCreateView does just before
     * calling it.
     */
    private void initView() {
        mListTitle = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mListTitle.add("商品");
        mListTitle.add("直播");
        mListTitle.add("评论");
        GiveMyGoodsThumbFragment thumbGoodsFragment = GiveMyGoodsThumbFragment.newInstance("1");
        GiveMyDirectFragment thumbDirectFragment = GiveMyDirectFragment.newInstance("3");
        GiveMyCommentFragment thumbCommentFragment = GiveMyCommentFragment.newInstance("5");
        mFragmentList.add(thumbGoodsFragment);
        mFragmentList.add(thumbDirectFragment);
        mFragmentList.add(thumbCommentFragment);

        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(2)));

        // Uses the child fragment manager, so the page fragments belong to this fragment and not
        // to the activity.
        TabLayoutAdapter mFragmentPagerAdapter = new TabLayoutAdapter(getChildFragmentManager(), mFragmentList, mListTitle);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Links tabs and pager, so selecting a tab turns the page and swiping a page selects its
        // tab.
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the tab count (3) keeps every page alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mListTitle.size());
    }
}
