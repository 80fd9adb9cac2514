/*
 * Binds the certification activity's views from a root view and connects the clickable ones to its
 * toClick handler. Each image slot, the video slot and the submit button is looked up, cast to its
 * type and given a DebouncingOnClickListener that forwards to toClick. These views are kept in
 * fields so unbind can remove their listeners. The name, ID number, delete badge and account views
 * are only bound. unbind clears every bound field of the activity and detaches those listeners,
 * and may be called once.
 */
package com.selvitec.live.newdata;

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

public class DirectCertificationActivity_ViewBinding<T extends DirectCertificationActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view2131296375;

  private View view2131296376;

  private View view2131296378;

  private View view2131296377;

  private View view2131296753;

  private View view2131296374;

  @UiThread
  public DirectCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.business_img_license, "field 'mImgLicense' and method 'toClick'");
    target.mImgLicense = Utils.castView(view, R.id.business_img_license, "field 'mImgLicense'", FrescoImageView.class);
    view2131296375 = view;
    // The debouncing listener passes the click on to toClick, so rapid repeated taps do not each
    // start an upload or submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_img_license2, "field 'mImgLicense2' and method 'toClick'");
    target.mImgLicense2 = Utils.castView(view, R.id.business_img_license2, "field 'mImgLicense2'", FrescoImageView.class);
    view2131296376 = view;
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
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'iv_add_video' and method 'toClick'");
    target.iv_add_video = Utils.castView(view, R.id.iv_add_video, "field 'iv_add_video'", FrescoImageView.class);
    view2131296753 = view;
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
    // These views only need references: the text fields are read on submit and the badges get
    // their listeners from the activity itself.
    target.mSellerName = Utils.findRequiredViewAsType(source, R.id.edt_seller_name, "field 'mSellerName'", EditText.class);
    target.mSellerNumber = Utils.findRequiredViewAsType(source, R.id.edt_seller_number, "field 'mSellerNumber'", EditText.class);
    target.iv_life_photo_1 = Utils.findRequiredViewAsType(source, R.id.iv_life_photo_1, "field 'iv_life_photo_1'", ImageView.class);
    target.iv_life_photo_2 = Utils.findRequiredViewAsType(source, R.id.iv_life_photo_2, "field 'iv_life_photo_2'", ImageView.class);
    target.edt_direct_account = Utils.findRequiredViewAsType(source, R.id.edt_direct_account, "field 'edt_direct_account'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgLicense = null;
    target.mImgLicense2 = null;
    target.mImgPositive = null;
    target.mImgNegative = null;
    target.iv_add_video = null;
    target.mBtnSubmit = null;
    target.mSellerName = null;
    target.mSellerNumber = null;
    target.iv_life_photo_1 = null;
    target.iv_life_photo_2 = null;
    target.edt_direct_account = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // binding ends.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;

    this.target = null;
  }
}
