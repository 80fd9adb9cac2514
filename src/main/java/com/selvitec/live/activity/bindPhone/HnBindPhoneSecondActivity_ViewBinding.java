/*
 * Binds the views of the second bind-phone screen to HnBindPhoneSecondActivity's fields and sends
 * taps on the send-code button and the bind view to the activity's onClick. The constructor looks
 * up each view in source and casts it to the field's type, keeping the two clickable views in its
 * own fields. unbind reverses this by clearing the activity's fields, detaching both listeners and
 * dropping the target, so it can run only once.
 */
package com.selvitec.live.activity.bindPhone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.hn.library.view.HnSendVerifyCodeButton;
import com.selvitec.live.R;

public class HnBindPhoneSecondActivity_ViewBinding<T extends HnBindPhoneSecondActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the send-code button's click listener later.
   */
  private View view2131297270;

  private View view2131297286;

  @UiThread
  public HnBindPhoneSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = Utils.castView(view, R.id.mBtnSendCode, "field 'mBtnSendCode'", HnSendVerifyCodeButton.class);
    view2131297270 = view;
    // DebouncingOnClickListener filters out repeated taps that arrive before the first is handled.
    // Both clickable views call the same target.onClick, which must tell them apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtCode, "field 'mEtCode'", HnEditText.class);
    // The layout id is mEtBind while the field is mTvBindView. castView throws if the view under
    // that id is not a TextView.
    view = Utils.findRequiredView(source, R.id.mEtBind, "field 'mTvBindView' and method 'onClick'");
    target.mTvBindView = Utils.castView(view, R.id.mEtBind, "field 'mTvBindView'", TextView.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mBtnSendCode = null;
    target.mEtCode = null;
    target.mTvBindView = null;
    target.mTvPhone = null;

    // Removing the listeners drops the references that the anonymous listener classes hold to the
    // activity.
    view2131297270.setOnClickListener(null);
    view2131297270 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;

    this.target = null;
  }
}
