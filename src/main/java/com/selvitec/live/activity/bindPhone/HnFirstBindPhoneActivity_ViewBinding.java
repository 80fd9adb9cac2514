/*
 * Binds the first bind-phone layout to HnFirstBindPhoneActivity's fields: the phone input, the
 * password input, the eye icon and the bind view. Taps on the eye icon and the bind view are sent
 * through debouncing listeners to the activity's onClick. Those two views are kept here so unbind
 * can remove their listeners. unbind also nulls the activity's fields and drops target, so it can
 * run only once.
 */
package com.selvitec.live.activity.bindPhone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class HnFirstBindPhoneActivity_ViewBinding<T extends HnFirstBindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the eye icon's listener.
   */
  private View view2131297314;

  /**
   * Kept only so unbind can detach the bind view's listener.
   */
  private View view2131297286;

  @UiThread
  public HnFirstBindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", HnEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.mEtPwd, "field 'mEtPwd'", HnEditText.class);
    // The eye icon is clickable, so it is looked up and then cast separately, keeping the raw view
    // for the listener.
    view = Utils.findRequiredView(source, R.id.mIvEye, "field 'mIvEye' and method 'onClick'");
    target.mIvEye = Utils.castView(view, R.id.mIvEye, "field 'mIvEye'", ImageView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is mEtBind while the field is mTvBindView. The cast to TextView throws if the
    // view is of another type.
    view = Utils.findRequiredView(source, R.id.mEtBind, "field 'mTvBindView' and method 'onClick'");
    target.mTvBindView = Utils.castView(view, R.id.mEtBind, "field 'mTvBindView'", TextView.class);
    view2131297286 = view;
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
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mIvEye = null;
    target.mTvBindView = null;

    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;

    this.target = null;
  }
}
