/*
 * Reuses the parent's pager setup and replaces only the tab list with five purchase-order pages.
 */
package com.selvitec.live.fragment;

import android.support.v4.app.Fragment;

import com.selvitec.live.fragment.purchase.AllPurchaseFragment;
import com.selvitec.live.fragment.purchase.FinishPurchaseFragment;
import com.selvitec.live.fragment.purchase.HarvestPurchaseFragment;

import java.util.List;

/**
 * 订单设置 - 采购：云仓的批发采购单按状态分页（type 同卖家订单）
 */
public class ShopPurchaseFragment extends ShopOrderFragment {

    /**
     * Leaves out the after-sales tab, so the pager gets five pages and the inherited offscreen
     * limit becomes five.
     */
    @Override
    protected void addTabs(List<Fragment> fragments, List<String> titles) {
        fragments.add(AllPurchaseFragment.newInstance(0));
        // Types 1 and 2 reuse AllPurchaseFragment with a different type argument instead of a
        // class of their own.
        fragments.add(AllPurchaseFragment.newInstance(1));
        fragments.add(AllPurchaseFragment.newInstance(2));
        fragments.add(HarvestPurchaseFragment.newInstance(3));
        fragments.add(FinishPurchaseFragment.newInstance(4));
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
    }
}
