/*
 * Shows two coupon fragments in a swipeable pager, with a scrollable tab strip above it.
 * onCreateNew builds the fragment list and passes it to a HomeGoodsAdapter together with
 * mListTitle. Entries are paired by index, so the fragment order must match the title order.
 * getInitData has nothing to load.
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
import com.selvitec.live.fragment.news.CouponFragment;
import com.selvitec.live.fragment.news.NewPeopleCouponFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.tb_tab)
    XTabLayout TB_tab;
    @BindView(R.id.vp_view_pager)
    ViewPager VP_view_pager;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mListTitle = new ArrayList<>(Arrays.asList("新人优惠券", "展会优惠券"));
    /**
     * This runs in a field initializer, so getSupportFragmentManager is called while the activity
     * is being constructed, before onCreate.
     */
    private HomeGoodsAdapter adapter = new HomeGoodsAdapter(getSupportFragmentManager());

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("浙里领券");
        initFragment();
    }

    private void initFragment() {
        CouponFragment couponFragment = new CouponFragment();
        NewPeopleCouponFragment newPeopleCouponFragment = new NewPeopleCouponFragment();

        // NewPeopleCouponFragment goes in at index 0 to match the first title, with CouponFragment
        // at index 1 for the second.
        mFragments.add(newPeopleCouponFragment);
        mFragments.add(couponFragment);

        TB_tab.setTabMode(XTabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mListTitle.size(); i++) {
            TB_tab.addTab(TB_tab.newTab().setText(mListTitle.get(i)));
        }
        adapter.setData(mFragments, mListTitle);
        VP_view_pager.setAdapter(adapter);
        // Links the tabs to the pager, so tapping a tab turns the page and swiping a page selects
        // its tab.
        TB_tab.setupWithViewPager(VP_view_pager);
    }

    @Override
    public void getInitData() {

    }
}
