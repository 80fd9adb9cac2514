/*
 * Connects a PersonalCertificationFragment's store-center view to its toClick method. The
 * constructor stores the target and the view so that unbind can detach the listener and drop both
 * references. unbind must run only once: a second call finds target null and throws.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class PersonalCertificationFragment_ViewBinding<T extends PersonalCertificationFragment> implements Unbinder {
  protected T target;

  private View viewEnterStoreCenter;

  @UiThread
  public PersonalCertificationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_enter_store_center, "method 'toClick'");
    viewEnterStoreCenter = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so toClick
    // does not fire twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewEnterStoreCenter.setOnClickListener(null);
    viewEnterStoreCenter = null;

    this.target = null;
  }
}
