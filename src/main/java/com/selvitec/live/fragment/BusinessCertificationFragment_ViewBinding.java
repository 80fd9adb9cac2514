/*
 * Connects BusinessCertificationFragment to its layout. The constructor looks up each view by id,
 * casts it into the matching fragment field, and gives five of them click listeners that forward
 * to toClick; cb_prot and the three EditText fields get no listener. The clickable views are kept
 * here so unbind can clear the fragment's fields, detach those listeners and drop the target.
 * Calling unbind a second time throws.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class BusinessCertificationFragment_ViewBinding<T extends BusinessCertificationFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the views that received click listeners, so unbind can remove each
   * listener after the fragment fields are cleared.
   */
  private View view2131297509;

  private View view2131296375;

  private View view2131296374;

  private View view2131296377;

  private View view2131296378;

  @UiThread
  public BusinessCertificationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks the id, the lookup fails at once, with the description naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.business_img_license, "field 'mImgLicense' and method 'toClick'");
    target.mImgLicense = Utils.castView(view, R.id.business_img_license, "field 'mImgLicense'", FrescoImageView.class);
    view2131296375 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just passed on, so
    // a quick double tap reaches toClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_img_positive, "field 'mImgPositive' and method 'toClick'");
    target.mImgPositive = Utils.castView(view, R.id.business_img_positive, "field 'mImgPositive'", FrescoImageView.class);
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_img_negative, "field 'mImgNegative' and method 'toClick'");
    target.mImgNegative = Utils.castView(view, R.id.business_img_negative, "field 'mImgNegative'", FrescoImageView.class);
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    // Bound for field access only, without a click listener.
    target.cb_prot = Utils.findRequiredViewAsType(source, R.id.cb_prot, "field 'cb_prot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvRule, "field 'mTvRule' and method 'toClick'");
    target.mTvRule = Utils.castView(view, R.id.mTvRule, "field 'mTvRule'", TextView.class);
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_btn_submit, "field 'mBtnSubmit' and method 'toClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.business_btn_submit, "field 'mBtnSubmit'", TextView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    target.mSellerName = Utils.findRequiredViewAsType(source, R.id.edt_seller_name, "field 'mSellerName'", EditText.class);
    target.mSellerNumber = Utils.findRequiredViewAsType(source, R.id.edt_seller_number, "field 'mSellerNumber'", EditText.class);
    target.mSellerPhone = Utils.findRequiredViewAsType(source, R.id.edt_seller_phone, "field 'mSellerPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgLicense = null;
    target.mImgPositive = null;
    target.mImgNegative = null;
    target.cb_prot = null;
    target.mTvRule = null;
    target.mBtnSubmit = null;
    target.mSellerName = null;
    target.mSellerNumber = null;
    target.mSellerPhone = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // references the fragment.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;

    this.target = null;
  }
}
