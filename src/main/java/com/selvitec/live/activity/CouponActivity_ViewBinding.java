/*
 * Puts the tab strip and the view pager from CouponActivity's inflated layout into its fields. A
 * lookup fails if either id is missing or has the wrong type. unbind clears both fields.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.selvitec.live.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder
{
  protected T target;

  @UiThread
  public CouponActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    target.TB_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'TB_tab'", XTabLayout.class);
    target.VP_view_pager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'VP_view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TB_tab = null;
    target.VP_view_pager = null;
  }
}
