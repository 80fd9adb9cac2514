/*
 * Shows income details as two swipeable tabs, cash first and pass second, with the sliding tab
 * strip bound to the pager. The isPass extra selects the pass tab when the screen opens.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.tab.SlidingTabLayout;
import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.fragment.IncomeCashFragment;
import com.selvitec.live.fragment.IncomePassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 */
public class IncomeDetailActivity extends BaseActivity {

    @BindView(R.id.income_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.transacation_tab_layout)
    SlidingTabLayout mTabLayout;

    private IncomePassFragment mIncomePassFragment;

    private IncomeCashFragment mIncomeCashFragment;

    private List<Fragment> mFragmentList;

    private List<String> mListTitle;

    private FragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_income_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowSubTitle(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("收入明细");

        // A missing extra defaults to false, which leaves the cash tab at index 0 selected.
        boolean isPass = getIntent().getBooleanExtra("isPass",false);
        mIncomeCashFragment = new IncomeCashFragment();
        mIncomePassFragment = new IncomePassFragment();

        // Fragments and titles are parallel lists, with index 0 for cash and index 1 for pass, so
        // both lists must keep the same order.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mIncomeCashFragment);
        mFragmentList.add(mIncomePassFragment);

        mListTitle = new ArrayList<>();
        mListTitle.add("现金收益");
        mListTitle.add("通证收益");

        mFragmentPagerAdapter = new TabLayoutAdapter(getSupportFragmentManager(), mFragmentList, mListTitle);
        mViewPager.setAdapter(mFragmentPagerAdapter);

        // The strip is attached after the pager has its adapter. In setCurrentItem, index 1 is the
        // pass tab.
        mTabLayout.setViewPager(mViewPager);
        if(isPass){
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Nothing is loaded at the activity level.
     */
    @Override
    public void getInitData() {
    }
}
