/*
 * Connects the business certification screen's views to its activity and sends their clicks to it.
 * The constructor looks up each required view in source and stores the three image views, the
 * protocol image and the three text inputs on the target. It gives six views debouncing listeners
 * that all call target.toClick, and keeps those views in private fields. unbind reverses this: it
 * clears the target's fields, detaches each listener and drops the target, so a second call
 * throws.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

/**
 * describe：商家实名认证
 */
public class BusinessCertificationActivity_ViewBinding<T extends BusinessCertificationActivity> implements Unbinder {
  /**
   * Stays set from the constructor until unbind, which nulls it; a null here is how a repeated
   * unbind is caught.
   */
  protected T target;

  /**
   * This and the next five view fields hold only the views that got a click listener, so that
   * unbind can remove each listener later.
   */
  private View view2131296375;

  private View view2131296378;

  private View view2131296377;

  private View view2131296374;

  private View view2131297509;

  private View view2131297303;

  @UiThread
  public BusinessCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is absent from source. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.business_img_license, "field 'mImgLicense' and method 'toClick'");
    target.mImgLicense = Utils.castView(view, R.id.business_img_license, "field 'mImgLicense'", FrescoImageView.class);
    view2131296375 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap reaches toClick once.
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
    // findRequiredViewAsType finds and casts in one step. These four views get no listener, so
    // unbind only nulls them.
    target.cb_prot = Utils.findRequiredViewAsType(source, R.id.cb_prot, "field 'cb_prot'", ImageView.class);
    target.mSellerName = Utils.findRequiredViewAsType(source, R.id.edt_seller_name, "field 'mSellerName'", EditText.class);
    target.mSellerNumber = Utils.findRequiredViewAsType(source, R.id.edt_seller_number, "field 'mSellerNumber'", EditText.class);
    target.mSellerPhone = Utils.findRequiredViewAsType(source, R.id.edt_seller_phone, "field 'mSellerPhone'", EditText.class);
    // The submit, rule and back views get a listener but no field on the target; toClick tells
    // them apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.business_btn_submit, "method 'toClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRule, "method 'toClick'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'toClick'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgLicense = null;
    target.mImgPositive = null;
    target.mImgNegative = null;
    target.cb_prot = null;
    target.mSellerName = null;
    target.mSellerNumber = null;
    target.mSellerPhone = null;

    // Each listener is cleared before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;

    this.target = null;
  }
}
