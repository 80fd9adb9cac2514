/*
 * Binds the change-phone layout to HnChangeBindPhoneActivity's fields: the old phone label, the
 * new phone input, the send-code button, the code input and the bind button. Taps on the send-code
 * button and the bind button both go to the activity's onClick through debouncing listeners. The
 * two clickable views are kept here so that unbind can detach their listeners after nulling the
 * activity's fields. unbind ends by clearing target, which makes any second call fail.
 */
package com.selvitec.live.activity.bindPhone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.selvitec.live.R;

public class HnChangeBindPhoneActivity_ViewBinding<T extends HnChangeBindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the send-code button's listener.
   */
  private View view2131297270;

  /**
   * Kept only so unbind can detach the bind button's listener.
   */
  private View view2131297426;

  @UiThread
  public HnChangeBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvOldPhone = Utils.findRequiredViewAsType(source, R.id.mTvOldPhone, "field 'mTvOldPhone'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", HnEditText.class);
    // findRequiredView throws if the layout has no view with this id, so the layout must contain
    // every bound id.
    view = Utils.findRequiredView(source, R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = Utils.castView(view, R.id.mBtnSendCode, "field 'mBtnSendCode'", HnSendVerifyCodeButton.class);
    view2131297270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtCode'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.mTvBind, "field 'mTvBindView' and method 'onClick'");
    // Unlike the other bind screens, this field is cast to Button. The cast fails with an
    // exception if the view under mTvBind is of another type.
    target.mTvBindView = Utils.castView(view, R.id.mTvBind, "field 'mTvBindView'", Button.class);
    view2131297426 = view;
    // Shares target.onClick with the send-code button. The handler tells the two apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvOldPhone = null;
    target.mEtPhone = null;
    target.mBtnSendCode = null;
    target.mEtCode = null;
    target.mTvBindView = null;

    // Listeners are cleared before the view references are dropped, so the views no longer point
    // back at the activity.
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;

    this.target = null;
  }
}
