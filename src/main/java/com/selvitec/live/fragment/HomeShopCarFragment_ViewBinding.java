/*
 * Binds the shopping-cart fragment's views to its fields through ButterKnife's Unbinder. The
 * constructor looks up each required view by id in source and casts it to the field's type, and
 * unbind nulls the same fields. A lookup fails if the view is missing or has another type, and
 * unbind works only once per binding.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class HomeShopCarFragment_ViewBinding<T extends HomeShopCarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeShopCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBoxAll = Utils.findRequiredViewAsType(source, R.id.mBoxAll, "field 'mBoxAll'", CheckBox.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.mTvAllMoney, "field 'mTvAllMoney'", TextView.class);
    target.mTvBug = Utils.findRequiredViewAsType(source, R.id.mTvBug, "field 'mTvBug'", TextView.class);
    // Several field names here differ from their ids, e.g. mMoneyTotal comes from tv_cars_total
    // and mTitle from toolbar_title.
    target.mMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_cars_total, "field 'mMoneyTotal'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'mSubtitle'", TextView.class);
    target.tv_look_goods = Utils.findRequiredViewAsType(source, R.id.tv_look_goods, "field 'tv_look_goods'", TextView.class);
    target.ll_goods_car = Utils.findRequiredViewAsType(source, R.id.ll_goods_car, "field 'll_goods_car'", LinearLayout.class);
    target.ll_user_goods_car = Utils.findRequiredViewAsType(source, R.id.ll_user_goods_car, "field 'll_user_goods_car'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBoxAll = null;
    target.mTvAllMoney = null;
    target.mTvBug = null;
    target.mMoneyTotal = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.tv_look_goods = null;
    target.ll_goods_car = null;
    target.ll_user_goods_car = null;

    this.target = null;
  }
}
