/*
 * Shows transaction records on two tab pages, pending confirmation and completed. Each page is a
 * fragment shown in a ViewPager driven by a sliding tab strip.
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
import com.selvitec.live.fragment.TransactionCompletedFragment;
import com.selvitec.live.fragment.TransactionMiddleFragment;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailActivity extends BaseActivity {

    @BindView(R.id.transacation_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.transacation_view_pager)
    ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<String> mListTitle;

    @Override
    public int getContentViewId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowSubTitle(true);
        setShowBack(true);
        setShowBackBule();
        setTitle("交易明细");
        // Each page is created with its own argument: "1" for the pending page and "2" for the
        // completed page.
        TransactionMiddleFragment transactionMiddleFragment = TransactionMiddleFragment.newInstance("1");
        TransactionCompletedFragment transactionCompletedFragment = TransactionCompletedFragment.newInstance("2");
        mFragmentList = new ArrayList<>();
        mFragmentList.add(transactionMiddleFragment);
        mFragmentList.add(transactionCompletedFragment);
        // Titles are passed to the adapter in the same order as the fragments, so both lists must
        // stay aligned when pages are added.
        mListTitle = new ArrayList<>();
        mListTitle.add("待确认中");
        mListTitle.add("已完成的");
        mFragmentPagerAdapter = new TabLayoutAdapter(getSupportFragmentManager(), mFragmentList, mListTitle);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // The strip is attached after setAdapter so it can take its tabs from the pager's adapter.
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void getInitData() {

    }


}
