/*
 * Butter Knife view binding for HnRegistActivity: the constructor finds each view in `source` by
 * id, stores it in a field of the target activity, and gives five clickable views a debouncing
 * click listener that forwards to `target.onClick(View)`. Those five views are also kept in
 * private fields, because `unbind()` needs them to remove the listeners. `unbind()` clears the
 * activity's fields, detaches the listeners and drops the target. It may run only once per
 * binding; a second call throws.
 */
package com.selvitec.live.activity;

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

public class HnRegistActivity_ViewBinding<T extends HnRegistActivity> implements Unbinder {
  protected T target;

  /**
   * These fields are the only references this binding keeps to the clickable views, so `unbind()`
   * can still detach the listeners after the target's own fields are nulled.
   */
  private View mBtnSendCodeView;
  private View mIvEyeView;
  private View mCbProtView;
  private View mTvRuleView;
  private View mTvRegisterView;

  @UiThread
  public HnRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // `view` is reused as the temporary for each clickable view, which needs both a field
    // assignment and a listener.
    View view;
    // `findRequiredViewAsType` fails with an exception naming the quoted description if the id is
    // absent from `source` or the view has another type.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", HnEditText.class);
    // A required view with a click handler is looked up first and cast separately, so the same
    // instance can get both the field and the listener.
    view = Utils.findRequiredView(source, R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = Utils.castView(view, R.id.mBtnSendCode, "field 'mBtnSendCode'", TextView.class);
    mBtnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same `onClick` with the clicked view, so the activity has to
        // branch on `p0`'s id to tell them apart.
        target.onClick(p0);
      }
    });
    target.mEtYzm = Utils.findRequiredViewAsType(source, R.id.mEtYzm, "field 'mEtYzm'", HnEditText.class);
    // Field `mEtPwd` is bound to id `et_pwd`, not to an id matching its name, so renaming either
    // side means editing this line.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.mIvEye, "field 'mIvEye' and method 'onClick'");
    target.mIvEye = Utils.castView(view, R.id.mIvEye, "field 'mIvEye'", ImageView.class);
    mIvEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtYqm = Utils.findRequiredViewAsType(source, R.id.mEtYqm, "field 'mEtYqm'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.cb_prot, "field 'mCbProt' and method 'onClick'");
    // `cb_prot` is cast to `ImageView`, so the layout element must be an `ImageView` or a subclass
    // of it, or `castView` throws.
    target.mCbProt = Utils.castView(view, R.id.cb_prot, "field 'mCbProt'", ImageView.class);
    mCbProtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRule, "field 'mTvRule' and method 'onClick'");
    target.mTvRule = Utils.castView(view, R.id.mTvRule, "field 'mTvRule'", TextView.class);
    mTvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRegister, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.mTvRegister, "field 'mTvRegister'", TextView.class);
    mTvRegisterView = view;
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
    // The target is nulled as the last step of `unbind()`, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so activity code running after `unbind()`
    // must not use them.
    target.mEtPhone = null;
    target.mBtnSendCode = null;
    target.mEtYzm = null;
    target.mEtPwd = null;
    target.mIvEye = null;
    target.mEtYqm = null;
    target.mCbProt = null;
    target.mTvRule = null;
    target.mTvRegister = null;

    // Each listener is an anonymous class that captures `target`; removing it stops the views from
    // keeping the activity reachable.
    mBtnSendCodeView.setOnClickListener(null);
    mBtnSendCodeView = null;
    mIvEyeView.setOnClickListener(null);
    mIvEyeView = null;
    mCbProtView.setOnClickListener(null);
    mCbProtView = null;
    mTvRuleView.setOnClickListener(null);
    mTvRuleView = null;
    mTvRegisterView.setOnClickListener(null);
    mTvRegisterView = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
