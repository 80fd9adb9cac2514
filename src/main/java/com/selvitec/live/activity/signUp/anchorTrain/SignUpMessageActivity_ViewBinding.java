/*
 * Generated ButterKnife binding that copies each view from the inflated layout into
 * SignUpMessageActivity's fields and clears them again. The constructor must run before initview
 * touches any of those fields, and unbind may be called only once.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

/**
 * The generic target lets a subclass of the activity reuse this binding.
 */
public class SignUpMessageActivity_ViewBinding<T extends SignUpMessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignUpMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // given type; the quoted field name goes into that error message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_sfz = Utils.findRequiredViewAsType(source, R.id.et_sfz, "field 'et_sfz'", EditText.class);
    target.tv_record_school = Utils.findRequiredViewAsType(source, R.id.tv_record_school, "field 'tv_record_school'", TextView.class);
    target.mcheckbox = Utils.findRequiredViewAsType(source, R.id.mcheckbox, "field 'mcheckbox'", CheckBox.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_select_checkbox = Utils.findRequiredViewAsType(source, R.id.tv_select_checkbox, "field 'tv_select_checkbox'", TextView.class);
    target.cb_is_live_log_true = Utils.findRequiredViewAsType(source, R.id.cb_is_live_log_true, "field 'cb_is_live_log_true'", CheckBox.class);
    target.cb_is_live_log_false = Utils.findRequiredViewAsType(source, R.id.cb_is_live_log_false, "field 'cb_is_live_log_false'", CheckBox.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_domicile = Utils.findRequiredViewAsType(source, R.id.et_domicile, "field 'et_domicile'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.cb_item_1 = Utils.findRequiredViewAsType(source, R.id.cb_item_1, "field 'cb_item_1'", CheckBox.class);
    target.cb_item_2 = Utils.findRequiredViewAsType(source, R.id.cb_item_2, "field 'cb_item_2'", CheckBox.class);
    target.cb_item_3 = Utils.findRequiredViewAsType(source, R.id.cb_item_3, "field 'cb_item_3'", CheckBox.class);
    target.cb_item_4 = Utils.findRequiredViewAsType(source, R.id.cb_item_4, "field 'cb_item_4'", CheckBox.class);
    target.cb_item_5 = Utils.findRequiredViewAsType(source, R.id.cb_item_5, "field 'cb_item_5'", CheckBox.class);
    target.cb_item_6 = Utils.findRequiredViewAsType(source, R.id.cb_item_6, "field 'cb_item_6'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views so they are not kept after
    // unbinding.
    target.et_name = null;
    target.et_sfz = null;
    target.tv_record_school = null;
    target.mcheckbox = null;
    target.tv_submit = null;
    target.tv_select_checkbox = null;
    target.cb_is_live_log_true = null;
    target.cb_is_live_log_false = null;
    target.et_address = null;
    target.et_domicile = null;
    target.et_phone = null;
    target.iv_img = null;
    target.cb_item_1 = null;
    target.cb_item_2 = null;
    target.cb_item_3 = null;
    target.cb_item_4 = null;
    target.cb_item_5 = null;
    target.cb_item_6 = null;

    this.target = null;
  }
}
