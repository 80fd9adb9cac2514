/*
 * Shows four detail fragments in a ViewPager linked to a TabLayout. Each tab uses a custom view
 * holding a label and an underline. The fragment list order sets the page order, and the four
 * titles are set on tabs 0–3 in that same order. getTabView pre-highlights the first tab, and the
 * selection listener then moves the highlight (visible underline, blue bold text) as the user
 * switches tabs.
 */
package com.selvitec.live.newdata;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.fragment.PassDayTaskFragment;
import com.selvitec.live.fragment.PassDetailInviteFragment;
import com.selvitec.live.fragment.PassDetailPromotionFragment;
import com.selvitec.live.fragment.PassDetailShopPingFragment;

import java.util.ArrayList;
import java.util.List;

public class PassDetailActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_pass)
    ViewPager vp_pass;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pass_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("通证明细");
        setShowBack(true);
        PassDetailShopPingFragment passDetailFragment = new PassDetailShopPingFragment();
        PassDayTaskFragment passDayTaskFragment = new PassDayTaskFragment();
        PassDetailPromotionFragment passDetailPromotionFragment = new PassDetailPromotionFragment();
        PassDetailInviteFragment passDetailInviteFragment = new PassDetailInviteFragment();
        // The list order is the page order: index 1 is the promotion fragment and index 2 the
        // daily-task fragment, not the order in which they were created. The tab titles below
        // follow this list order.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(passDetailFragment);
        fragmentList.add(passDetailPromotionFragment);
        fragmentList.add(passDayTaskFragment);
        fragmentList.add(passDetailInviteFragment);
        HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getSupportFragmentManager(), fragmentList);
        vp_pass.setAdapter(mFragmentPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt(0..3) calls must
        // come after it and rely on the adapter exposing all four fragments.
        mTabLayout.setupWithViewPager(vp_pass);
        TabLayout.Tab mTab1 = mTabLayout.getTabAt(0);
        mTab1.setCustomView(getTabView("购物收益"));
        TabLayout.Tab mTab2 = mTabLayout.getTabAt(1);
        mTab2.setCustomView(getTabView("推广收益"));
        TabLayout.Tab mTab3 = mTabLayout.getTabAt(2);
        mTab3.setCustomView(getTabView("日常任务"));
        TabLayout.Tab mTab4 = mTabLayout.getTabAt(3);
        mTab4.setCustomView(getTabView("邀请新人收益"));
        // The listener only restyles the tab views; page switching itself comes from
        // setupWithViewPager. Tab 0's starting highlight is applied by getTabView.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            //选择Tab
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab was given a custom view above, so getCustomView returns the inflated
                // item_tab_pass view here.
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue3));
                tv_tab_name.setTypeface(Typeface.DEFAULT_BOLD);
            }

            //未选中
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
                view_line_type.setVisibility(View.INVISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.base_text_color_light));
                tv_tab_name.setTypeface(Typeface.DEFAULT);
            }

            //再次选择Tab
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * tab上的View
     */
    private View getTabView(String name) {
        // Builds one tab view: it sets the label, then sizes the underline to the label's width.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_pass, null);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);
        tv_tab_name.setText(name);
        // Measures the label with no constraints, so the underline matches the text's natural
        // width; for example, a label measuring 120 px gets a 120 px underline. The params are
        // cast to RelativeLayout.LayoutParams, which requires view_line_type's parent in
        // item_tab_pass to be a RelativeLayout.
        tv_tab_name.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = tv_tab_name.getMeasuredWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_line_type.getLayoutParams();
        params.width = measuredWidth;
        view_line_type.setLayoutParams(params);
        // Only the first title is highlighted here, matching tab 0 being the selected page when
        // the pager opens.
        if ("购物收益".equals(name)) {
            view_line_type.setVisibility(View.VISIBLE);
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue3));
            tv_tab_name.setTypeface(Typeface.DEFAULT_BOLD);
        }

        return view;
    }

    /**
     * All data loading is left to the four fragments, so the activity itself fetches nothing.
     */
    @Override
    public void getInitData() {

    }
}
