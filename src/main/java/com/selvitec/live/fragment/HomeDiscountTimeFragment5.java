/*
 * Reuses the parent's discount-time page as is and only adds a factory that returns this subclass.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;

/**
 * 折扣时段页（LGFZheKouFragment 等新版首页的时段 tab）：与 HomeDiscountTimeFragment 相同，
 * 按 type（1 昨日 / 2 今日 / 3 明日）与时段分页加载折扣商品
 */
public class HomeDiscountTimeFragment5 extends HomeDiscountTimeFragment {

    /**
     * Packs both strings into the arguments Bundle under "type" and "timeInterval", so they
     * survive fragment recreation; null values are stored as given.
     */
    public static HomeDiscountTimeFragment5 newInstance(String type, String timeInterval) {
        HomeDiscountTimeFragment5 fragment = new HomeDiscountTimeFragment5();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("timeInterval", timeInterval);
        fragment.setArguments(args);
        return fragment;
    }
}
