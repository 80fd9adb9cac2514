/*
 * Fills the activity's tab layout and pager fields from the views under the given root by id, and
 * sets them back to null on unbind.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.selvitec.live.R;

public class ShareCenterActivity_ViewBinding<T extends ShareCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If either id is missing or has the wrong type, this fails with a message naming the field.
    target.TB_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'TB_tab'", XTabLayout.class);
    target.VP_view_pager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'VP_view_pager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once, and a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.TB_tab = null;
    target.VP_view_pager = null;

    // Dropping the target ends this binder's reference to the activity.
    this.target = null;
  }
}
