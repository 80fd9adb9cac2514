/*
 * Binds WithdrawPhoneCodeActivity's five views by id and clears them in unbind. No click listeners
 * are attached here, because that activity registers its own in getInitData, so unbind only nulls
 * the fields and target. Each lookup throws if the id is missing from source or the view has
 * another type. unbind throws if called twice, because target is null after the first call.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class WithdrawPhoneCodeActivity_ViewBinding<T extends WithdrawPhoneCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawPhoneCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgReturn = Utils.findRequiredViewAsType(source, R.id.withdraw_code_img_return, "field 'mImgReturn'", ImageView.class);
    target.mTextSubmit = Utils.findRequiredViewAsType(source, R.id.withdraw_code_text_submit, "field 'mTextSubmit'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.tv_user_account_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_account_phone, "field 'tv_user_account_phone'", TextView.class);
    target.edt_withdraw_code = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_code, "field 'edt_withdraw_code'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgReturn = null;
    target.mTextSubmit = null;
    target.tv_get_code = null;
    target.tv_user_account_phone = null;
    target.edt_withdraw_code = null;

    this.target = null;
  }
}
