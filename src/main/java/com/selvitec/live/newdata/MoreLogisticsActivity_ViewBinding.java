/*
 * Binds the two views of the logistics screen to its fields and clears them again on unbind.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class MoreLogisticsActivity_ViewBinding<T extends MoreLogisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreLogisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in the inflated layout with the given type; the
    // quoted field name appears in the error when it does not.
    target.rv_more_package = Utils.findRequiredViewAsType(source, R.id.rv_more_package, "field 'rv_more_package'", RecyclerView.class);
    target.tv_package_count = Utils.findRequiredViewAsType(source, R.id.tv_package_count, "field 'tv_package_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after the target has been cleared, fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_more_package = null;
    target.tv_package_count = null;

    this.target = null;
  }
}
