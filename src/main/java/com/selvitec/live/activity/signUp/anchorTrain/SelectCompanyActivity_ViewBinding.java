/*
 * Connects SelectCompanyActivity's @BindView fields to views in the given root. The constructor
 * looks up each view by id and assigns it to its target field; unbind nulls those fields and then
 * the target itself. The popup and the item list are not bound here.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class SelectCompanyActivity_ViewBinding<T extends SelectCompanyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCompanyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing, or of the wrong type, fails here with an error naming the quoted
    // field.
    target.tv_select_company = Utils.findRequiredViewAsType(source, R.id.tv_select_company, "field 'tv_select_company'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.tv_conpany_message = Utils.findRequiredViewAsType(source, R.id.tv_conpany_message, "field 'tv_conpany_message'", TextView.class);
    target.mcheckbox = Utils.findRequiredViewAsType(source, R.id.mcheckbox, "field 'mcheckbox'", CheckBox.class);
    target.tv_select_checkbox = Utils.findRequiredViewAsType(source, R.id.tv_select_checkbox, "field 'tv_select_checkbox'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_select_company = null;
    target.ll_1 = null;
    target.tv_conpany_message = null;
    target.mcheckbox = null;
    target.tv_select_checkbox = null;
    target.tv_submit = null;

    // Dropping the reference marks the bindings as cleared.
    this.target = null;
  }
}
