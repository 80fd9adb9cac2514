/*
 * Connects the back view R.id.mIvBack of a CertificationCenterActivity to its toClick method and
 * removes that link on unbind. The constructor requires the view to exist and routes its clicks
 * through a debouncing listener. unbind clears the listener and both references, and a second call
 * throws IllegalStateException.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class CertificationCenterActivity_ViewBinding<T extends CertificationCenterActivity> implements Unbinder {
  protected T target;

  private View mIvBackView;

  @UiThread
  public CertificationCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'toClick'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;

    this.target = null;
  }
}
