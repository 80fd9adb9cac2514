/*
 * Connects AccountManageActivity's layout to its fields and click handler, and undoes that
 * connection on unbind. The constructor looks up each id under source, assigns the seven TextView
 * fields, and gives the three bind buttons and the change-phone view a debouncing listener that
 * forwards to clickView. unbind nulls those fields, removes the four listeners and drops target.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  protected T target;

  /**
   * These four views are kept only so unbind can detach their listeners; changePhoneView has no
   * matching field on the activity.
   */
  private View bindWxView;

  private View bindQqView;

  private View bindWbView;

  private View changePhoneView;

  @UiThread
  public AccountManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The find and cast helpers throw if the id is missing or the view cannot be cast. Their error
    // message names the field or method given in the quoted text.
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_user_wx_name = Utils.findRequiredViewAsType(source, R.id.tv_user_wx_name, "field 'tv_user_wx_name'", TextView.class);
    target.tv_user_qq_name = Utils.findRequiredViewAsType(source, R.id.tv_user_qq_name, "field 'tv_user_qq_name'", TextView.class);
    target.tv_user_wb_name = Utils.findRequiredViewAsType(source, R.id.tv_user_wb_name, "field 'tv_user_wb_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_bind_wx, "field 'tv_account_bind_wx' and method 'clickView'");
    target.tv_account_bind_wx = Utils.castView(view, R.id.tv_account_bind_wx, "field 'tv_account_bind_wx'", TextView.class);
    bindWxView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap starts one bind or unbind, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_bind_qq, "field 'tv_account_bind_qq' and method 'clickView'");
    target.tv_account_bind_qq = Utils.castView(view, R.id.tv_account_bind_qq, "field 'tv_account_bind_qq'", TextView.class);
    bindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_bind_wb, "field 'tv_account_bind_wb' and method 'clickView'");
    target.tv_account_bind_wb = Utils.castView(view, R.id.tv_account_bind_wb, "field 'tv_account_bind_wb'", TextView.class);
    bindWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Looked up only to attach its listener, so it is not stored on target.
    view = Utils.findRequiredView(source, R.id.tv_change_account_phone, "method 'clickView'");
    changePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_user_phone = null;
    target.tv_user_wx_name = null;
    target.tv_user_qq_name = null;
    target.tv_user_wb_name = null;
    target.tv_account_bind_wx = null;
    target.tv_account_bind_qq = null;
    target.tv_account_bind_wb = null;

    // Listeners are detached before the references are dropped, so no later tap can reach
    // clickView after unbinding.
    bindWxView.setOnClickListener(null);
    bindWxView = null;
    bindQqView.setOnClickListener(null);
    bindQqView = null;
    bindWbView.setOnClickListener(null);
    bindWbView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;

    this.target = null;
  }
}
