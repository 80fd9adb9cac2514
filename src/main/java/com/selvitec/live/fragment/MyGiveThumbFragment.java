/*
 * Shows a five-tab pager of liked-content lists. onCreateView inflates the layout and looks up the
 * TabLayout and ViewPager, then calls initView. initView builds a title list and a page list in
 * the same index order, hands both to a TabLayoutAdapter on the child fragment manager, and links
 * the tabs to the pager. initView dereferences both view fields, so it has to run after those
 * lookups.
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
import com.selvitec.live.fragment.thumbup.ThumbCommentFragment;
import com.selvitec.live.fragment.thumbup.ThumbDirectFragment;
import com.selvitec.live.fragment.thumbup.ThumbGoodsFragment;
import com.selvitec.live.fragment.thumbup.ThumbNewsFragment;
import com.selvitec.live.fragment.thumbup.ThumbShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：点赞
 */
public class MyGiveThumbFragment extends Fragment {

    /**
     * These two fields are assigned in onCreateView and stay null until then.
     */
    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * tab setting:
     * 商品，云仓，直播，头条，评论
     */
    private List<String> mListTitle;
    //TabLayout对应Fragment集合
    private List<Fragment> mFragmentList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_give_thumb, container, false);

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_thumb);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_thumb);

        initView();
        return view;
    }

    private void initView() {
        //初始化List集合
        mListTitle = new ArrayList<>();
        // Titles and pages are paired by position, so the nth title added below has to describe
        // the nth fragment added after it.
        mFragmentList = new ArrayList<>();
        mListTitle.add("商品");
        mListTitle.add("云仓");
        mListTitle.add("直播");
        mListTitle.add("头条");
        mListTitle.add("评论");

        // Each page gets its own argument, "1" to "5", in the same order as the titles.
        ThumbGoodsFragment thumbGoodsFragment = ThumbGoodsFragment.newInstance("1");
        ThumbShopFragment thumbShopFragment = ThumbShopFragment.newInstance("2");
        ThumbDirectFragment thumbDirectFragment = ThumbDirectFragment.newInstance("3");
        ThumbNewsFragment thumbNewsFragment = ThumbNewsFragment.newInstance("4");
        ThumbCommentFragment thumbCommentFragment = ThumbCommentFragment.newInstance("5");

        //Fragment添加到集合中
        mFragmentList.add(thumbGoodsFragment);
        mFragmentList.add(thumbShopFragment);
        mFragmentList.add(thumbDirectFragment);
        mFragmentList.add(thumbNewsFragment);
        mFragmentList.add(thumbCommentFragment);

        //添加Tab
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mListTitle.get(4)));

        //初始化适配器，是在ChildFragmentManager中
        TabLayoutAdapter mFragmentPagerAdapter = new TabLayoutAdapter(getChildFragmentManager(), mFragmentList, mListTitle);
        // Building the adapter on getChildFragmentManager makes the five pages children of this
        // fragment, so they are attached and removed along with it. The offscreen limit set
        // afterwards equals the title count, 5. From any selected page the other four pages are
        // within that distance, so none of them is destroyed while swiping.
        mViewPager.setAdapter(mFragmentPagerAdapter);

        //设置Tab与ViewPager的绑定
        mTabLayout.setupWithViewPager(mViewPager);
        //设置ViewPager缓存全部页面
        mViewPager.setOffscreenPageLimit(mListTitle.size());
    }
}
