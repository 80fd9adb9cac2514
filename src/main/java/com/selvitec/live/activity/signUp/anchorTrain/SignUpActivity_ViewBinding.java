/*
 * Connects SignUpActivity's four @BindView fields to views in the given root, and clears them
 * again in unbind. The webView field is not bound here; the activity takes it from the wrapper
 * view.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;
import com.selvitec.live.widget.HnWebViewWithProgress;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The layout id mWebView fills the field mDetailWebview. If the view is missing or of the
    // wrong type, the error names the quoted field.
    target.mDetailWebview = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mDetailWebview'", HnWebViewWithProgress.class);
    target.mcheckbox = Utils.findRequiredViewAsType(source, R.id.mcheckbox, "field 'mcheckbox'", CheckBox.class);
    target.tv_select_checkbox = Utils.findRequiredViewAsType(source, R.id.tv_select_checkbox, "field 'tv_select_checkbox'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetailWebview = null;
    target.mcheckbox = null;
    target.tv_select_checkbox = null;
    target.tv_submit = null;

    // Dropping the reference marks the bindings as cleared.
    this.target = null;
  }
}
