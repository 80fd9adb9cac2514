/*
 * A TabLayoutAdapter given the fragments and null in place of a title list.
 */
package com.selvitec.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 无标题的 Fragment 分页适配器，标签由调用方用自定义 View 设置
 */
public class HomeDiscountTimeAdapter extends TabLayoutAdapter {

    public HomeDiscountTimeAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }
}
