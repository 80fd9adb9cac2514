/*
 * Binds WithdrawCashActivity's views from its layout, routes their clicks to toClick, and undoes
 * both in unbind. The constructor finds each required view by id, casts it to the field's type and
 * assigns it to the target. Five of these views also get a DebouncingOnClickListener that forwards
 * to toClick, and they are kept in fields so unbind can detach those listeners. Call unbind once
 * after construction: it nulls every bound field, removes each listener and clears target, so a
 * second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  /**
   * This is the activity being bound; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  private View view2131298763;

  private View view2131298752;

  private View view2131298096;

  private View view2131296774;

  private View view2131297038;

  @UiThread
  public WithdrawCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.withdraw_img_return, "field 'mImgReturn' and method 'toClick'");
    target.mImgReturn = Utils.castView(view, R.id.withdraw_img_return, "field 'mImgReturn'", ImageView.class);
    view2131298763 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches toClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_btn_go, "field 'mBtnGo' and method 'toClick'");
    target.mBtnGo = Utils.castView(view, R.id.withdraw_btn_go, "field 'mBtnGo'", Button.class);
    view2131298752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // Views that only display data are found and cast in one call and get no listener.
    target.mWithdrawType = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type, "field 'mWithdrawType'", TextView.class);
    target.mWithdrawTypeMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type_money, "field 'mWithdrawTypeMoney'", TextView.class);
    target.mWithdrawAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_all_money, "field 'mWithdrawAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_money, "field 'mAllMoney' and method 'toClick'");
    target.mAllMoney = Utils.castView(view, R.id.tv_all_money, "field 'mAllMoney'", TextView.class);
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    target.tv_withdraw_log = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_log, "field 'tv_withdraw_log'", TextView.class);
    target.edt_account_withdraw = Utils.findRequiredViewAsType(source, R.id.edt_account_withdraw, "field 'edt_account_withdraw'", EditText.class);
    target.edt_account_name = Utils.findRequiredViewAsType(source, R.id.edt_account_name, "field 'edt_account_name'", EditText.class);
    target.edt_put_money = Utils.findRequiredViewAsType(source, R.id.edt_put_money, "field 'edt_put_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_put, "field 'iv_clear_put' and method 'toClick'");
    target.iv_clear_put = Utils.castView(view, R.id.iv_clear_put, "field 'iv_clear_put'", ImageView.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withdraw_rule, "field 'iv_withdraw_rule' and method 'toClick'");
    target.iv_withdraw_rule = Utils.castView(view, R.id.iv_withdraw_rule, "field 'iv_withdraw_rule'", ImageView.class);
    view2131297038 = view;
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
    // A second unbind fails fast here instead of dereferencing the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgReturn = null;
    target.mBtnGo = null;
    target.mWithdrawType = null;
    target.mWithdrawTypeMoney = null;
    target.mWithdrawAllMoney = null;
    target.mAllMoney = null;
    target.tv_withdraw_log = null;
    target.edt_account_withdraw = null;
    target.edt_account_name = null;
    target.edt_put_money = null;
    target.iv_clear_put = null;
    target.iv_withdraw_rule = null;

    // Detaching the listeners removes the anonymous classes' references to target, so the views no
    // longer reach the activity after unbind.
    view2131298763.setOnClickListener(null);
    view2131298763 = null;
    view2131298752.setOnClickListener(null);
    view2131298752 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;

    // Clearing target last lets the guard above reject any later call.
    this.target = null;
  }
}
