/*
 * Binds the pager, the tab layout and the join text view of ExaminationListActivity's layout to
 * its fields, and clears them again on unbind. No click listeners are attached here, because the
 * activity sets its own on tv_join, so only target needs to be kept.
 */
package com.selvitec.live.activity.examination;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.selvitec.live.R;

public class ExaminationListActivity_ViewBinding<T extends ExaminationListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExaminationListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // contain all three views.
    target.vp_view_pager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'vp_view_pager'", ViewPager.class);
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", XTabLayout.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.vp_view_pager = null;
    target.tb_tab = null;
    target.tv_join = null;

    this.target = null;
  }
}
