/*
 * Binds six views of the activity's layout into the target activity's fields, and clears them
 * again. The constructor stores the target and looks up each view in the source by id and expected
 * type. unbind() nulls those fields and drops the target, so it works only once per binding.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class HomeQualityGoodsActivity_ViewBinding<T extends HomeQualityGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeQualityGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class; the
    // quoted string names the field in that error.
    target.vp_goods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vp_goods'", ViewPager.class);
    target.tab_quality = Utils.findRequiredViewAsType(source, R.id.tab_quality, "field 'tab_quality'", TabLayout.class);
    target.iv_quality_back = Utils.findRequiredViewAsType(source, R.id.iv_quality_back, "field 'iv_quality_back'", ImageView.class);
    target.iv_quality_share = Utils.findRequiredViewAsType(source, R.id.iv_quality_share, "field 'iv_quality_share'", ImageView.class);
    target.tv_quality_name = Utils.findRequiredViewAsType(source, R.id.tv_quality_name, "field 'tv_quality_name'", TextView.class);
    target.iv_quality_photo = Utils.findRequiredViewAsType(source, R.id.iv_quality_photo, "field 'iv_quality_photo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_goods = null;
    target.tab_quality = null;
    target.iv_quality_back = null;
    target.iv_quality_share = null;
    target.tv_quality_name = null;
    target.iv_quality_photo = null;

    // Dropping the target also stops the binding from keeping the activity alive after unbinding.
    this.target = null;
  }
}
