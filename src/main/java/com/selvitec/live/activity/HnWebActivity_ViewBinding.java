/*
 * Connects the web page activity to its layout. The constructor looks up two required views in the
 * source tree, by id and with a type check, and stores them in the target's fields. unbind clears
 * those fields and the stored target, so it works once per binding.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;
import com.selvitec.live.widget.HnWebViewWithProgress;

public class HnWebActivity_ViewBinding<T extends HnWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HnWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mDetailWebview = Utils.findRequiredViewAsType(source, R.id.detail_webview, "field 'mDetailWebview'", HnWebViewWithProgress.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.activity_hn_web_page, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailWebview = null;
    target.mHnLoadingLayout = null;

    this.target = null;
  }
}
