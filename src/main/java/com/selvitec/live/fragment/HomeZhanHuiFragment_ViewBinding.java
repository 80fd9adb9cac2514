/*
 * Binds HomeZhanHuiFragment's tab layout, pager and content container by id through ButterKnife,
 * failing if a required view is missing or has another type; unbind clears those three fields and
 * the target.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.selvitec.live.R;

public class HomeZhanHuiFragment_ViewBinding<T extends HomeZhanHuiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeZhanHuiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.zhan_hui_tab = Utils.findRequiredViewAsType(source, R.id.zhan_hui_tab, "field 'zhan_hui_tab'", XTabLayout.class);
    target.vp_home_zhanhui = Utils.findRequiredViewAsType(source, R.id.vp_home_zhanhui, "field 'vp_home_zhanhui'", ViewPager.class);
    target.ll_contnet = Utils.findRequiredViewAsType(source, R.id.ll_contnet, "field 'll_contnet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; a later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zhan_hui_tab = null;
    target.vp_home_zhanhui = null;
    target.ll_contnet = null;

    this.target = null;
  }
}
