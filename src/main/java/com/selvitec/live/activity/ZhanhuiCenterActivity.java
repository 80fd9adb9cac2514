/*
 * Builds a fixed four-tab exhibition center screen, one ZhanHuiFragment per tab in a ViewPager.
 * Each ContentData entry supplies a tab title and a type that is passed to its fragment.
 * Everything is built once in onCreateNew, and getInitData loads nothing.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeGoodsAdapter;
import com.selvitec.live.fragment.ZhanHuiFragment;
import com.selvitec.live.model.ContentData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 展会中心
 */

public class ZhanhuiCenterActivity extends BaseActivity {

    @BindView(R.id.zhan_hui_tab)
    XTabLayout zhan_hui_tab;

    @BindView(R.id.zhan_hui_view_pager)
    ViewPager zhan_hui_view_pager;

    HomeGoodsAdapter adapter;
    /**
     * 展会中心顶部tab栏，1、全部，2：已开始，3：已结束，4：正在进行
     * 默认进来展示全部
     */
    List<Fragment> mFragments = new ArrayList<>();
    /**
     * Entry order fixes tab order, and the first entry is the tab shown on entry.
     */
    private ArrayList<ContentData> list = new ArrayList<>(Arrays.asList(
            new ContentData(1, "全部"),
            new ContentData(2, "已开始"),
            new ContentData(3, "已结束"),
            new ContentData(4, "正在进行")
    ));

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhanhui_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("会展中心");
        adapter = new HomeGoodsAdapter(getSupportFragmentManager());
        // Clearing before building keeps the tabs and fragments one-to-one with list.
        zhan_hui_tab.removeAllTabs();
        zhan_hui_view_pager.removeAllViews();
        mFragments.clear();
        List<String> mListTitle = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // The type int becomes the fragment's first argument as a string, for example 3
            // becomes "3"; the second argument is "1" for every tab.
            ZhanHuiFragment fragment = ZhanHuiFragment.newInstance(String.valueOf(list.get(i).type), "1");
            mFragments.add(fragment);
            // tag is cast to String, so every entry must hold a String tag.
            mListTitle.add((String) list.get(i).tag);
        }

        zhan_hui_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mListTitle.size(); i++) {
            zhan_hui_tab.addTab(zhan_hui_tab.newTab().setText(mListTitle.get(i)));
        }
        adapter.setData(mFragments, mListTitle);
        zhan_hui_view_pager.setAdapter(adapter);
        zhan_hui_tab.setupWithViewPager(zhan_hui_view_pager);
    }

    @Override
    public void getInitData() {

    }
}
