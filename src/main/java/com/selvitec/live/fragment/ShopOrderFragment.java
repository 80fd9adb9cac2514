/*
 * Builds a tabbed seller-order screen. initView asks addTabs for two parallel lists, page
 * fragments and tab titles, hands both to a TabLayoutAdapter on the ViewPager, and then binds the
 * TabLayout to that pager. Subclasses change the tabs only by overriding addTabs; the pager wiring
 * stays in this class.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hn.library.base.BaseFragment;
import com.selvitec.live.R;
import com.selvitec.live.adapter.TabLayoutAdapter;
import com.selvitec.live.fragment.sellerOrder.SellerAllFragment;
import com.selvitec.live.fragment.sellerOrder.SellerFinishFragment;
import com.selvitec.live.fragment.sellerOrder.SellerHarvestFragment;
import com.selvitec.live.fragment.sellerOrder.SellerPayFragment;
import com.selvitec.live.fragment.sellerOrder.SellerReturnFragment;
import com.selvitec.live.fragment.sellerOrder.SellerSendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单设置 - 订单：卖家订单按状态分页（type 0 全部、1 待付款、2 待发货、3 待收货、4 已完成）加售后
 */
public class ShopOrderFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // addTabs must fill the lists before the adapter is built, because both the adapter and
        // the offscreen limit below read them.
        addTabs(fragments, titles);
        ViewPager viewPager = mRootView.findViewById(R.id.vp_order);
        TabLayout tabLayout = mRootView.findViewById(R.id.tab_order);
        viewPager.setAdapter(new TabLayoutAdapter(getChildFragmentManager(), fragments, titles));
        // The limit equals the page count (six here), so every tab page stays alive and is not
        // recreated when the user switches tabs; memory use grows with each added tab.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Fills fragments and titles in the same order, so index i of one matches index i of the
     * other; when you change tabs, add to both lists together or titles will land on the wrong
     * pages.
     */
    protected void addTabs(List<Fragment> fragments, List<String> titles) {
        fragments.add(SellerAllFragment.newInstance(0));
        fragments.add(SellerPayFragment.newInstance(1));
        fragments.add(SellerSendFragment.newInstance(2));
        fragments.add(SellerHarvestFragment.newInstance(3));
        fragments.add(SellerFinishFragment.newInstance(4));
        // The after-sales tab gets type 5, after the four status types and the "all" type 0.
        fragments.add(SellerReturnFragment.newInstance(5));
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        titles.add("售后");
    }

    /**
     * Nothing is loaded at this level; the screen only holds the pager.
     */
    @Override
    protected void initData() {
    }
}
