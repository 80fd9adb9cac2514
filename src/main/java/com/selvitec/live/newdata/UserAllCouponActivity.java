/*
 * Shows a user's coupons in four swipeable pages, each a UserCouponTypeFragment built with a type
 * string (empty for all, then newuser, invite and consume), paged by HomeDiscountTimeAdapter in a
 * ViewPager that is linked to a TabLayout. Each tab gets a custom view from getTabView, and a
 * selection listener restyles that view's label and underline as the selected tab changes. The
 * return image closes the activity.
 */
package com.selvitec.live.newdata;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.fragment.UserCouponTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class UserAllCouponActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;


    /* 跳转的View 对象*/
    @BindView(R.id.iv_return_coupon)
    ImageView iv_return_coupon;

    @BindView(R.id.vp_pass)
    ViewPager vp_pass;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_all_coupon;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        this.setShowTitleBar(false);
        iv_return_coupon.setOnClickListener(this);

        // The order of fragments here fixes the page order, and the tab labels below are set by
        // index 0 to 3, so adding or reordering a page means changing both lists the same way.
        List<Fragment> fragmentList = new ArrayList<>();
        UserCouponTypeFragment fragmentAll = UserCouponTypeFragment.newInstance("");
        UserCouponTypeFragment fragmentNewUser = UserCouponTypeFragment.newInstance("newuser");
        UserCouponTypeFragment fragmentInvite = UserCouponTypeFragment.newInstance("invite");
        UserCouponTypeFragment fragmentConsume = UserCouponTypeFragment.newInstance("consume");


        fragmentList.add(fragmentAll);
        fragmentList.add(fragmentNewUser);
        fragmentList.add(fragmentInvite);
        fragmentList.add(fragmentConsume);

        HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getSupportFragmentManager(), fragmentList);

        vp_pass.setAdapter(mFragmentPagerAdapter);
        // With a limit of 4, the ViewPager keeps every page alive beside the current one, since
        // only three others exist. Swiping between coupon types therefore does not destroy the
        // other fragments.
        vp_pass.setOffscreenPageLimit(4);

        //为tablayout和viewpager建立关联。
        mTabLayout.setupWithViewPager(vp_pass);


        // setupWithViewPager creates one tab per adapter page, so these getTabAt calls find a tab
        // only while the adapter reports one page per list entry; with fewer pages they would
        // return null.
        TabLayout.Tab tabAll = mTabLayout.getTabAt(0);
        tabAll.setCustomView(getTabView("全部"));

        TabLayout.Tab tabNewUser = mTabLayout.getTabAt(1);
        tabNewUser.setCustomView(getTabView("新人券"));

        TabLayout.Tab tabInvite = mTabLayout.getTabAt(2);
        tabInvite.setCustomView(getTabView("邀请券"));

        TabLayout.Tab tabConsume = mTabLayout.getTabAt(3);
        tabConsume.setCustomView(getTabView("购物券"));


        /*TabLayer 选择的时候 改变文字图片*/
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both callbacks expect the custom view set above, with view_line_type and
                // tv_tab_name inside it. A selected tab gets an orange, bold, 14sp label and a
                // visible underline. An unselected tab gets a gray, regular, 13sp label, and its
                // underline is hidden but still takes space.
                View view = tab.getCustomView();
                View view_line_type = (View) view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);

                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_orange10));
                tv_tab_name.setTypeface(Typeface.DEFAULT_BOLD);
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = (View) view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);

                view_line_type.setVisibility(View.INVISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray111));
                tv_tab_name.setTypeface(Typeface.DEFAULT);
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }

            // Tapping the already selected tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Inflates one tab view with the given label. Only the first label, the tab the ViewPager
     * shows first, starts in the selected style, because the listener added later does not fire
     * for a tab that is already selected. The text size keeps the layout's default until a
     * selection change sets it to 13 or 14sp.
     */
    private View getTabView(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_coupon, null);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);
        tv_tab_name.setText(name);

        if ("全部".equals(name)){
            view_line_type.setVisibility(View.VISIBLE);
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_orange10));
            tv_tab_name.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    @Override
    public void getInitData() {
    }


    @Override
    public void onClick(View v) {
        // Only the return image is registered with this listener, so any click here finishes the
        // activity.
        finish();
    }

}
