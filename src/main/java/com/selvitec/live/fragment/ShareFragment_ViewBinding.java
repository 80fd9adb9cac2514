/*
 * Connects ShareFragment's annotated view fields to views in an inflated layout and disconnects
 * them again. The constructor looks up each view by id under source and assigns it to the target.
 * unbind clears those fields and then the target reference, so a second unbind fails.
 */
package com.selvitec.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitec.live.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; it is null afterwards.
   */
  protected T target;

  @UiThread
  public ShareFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, quoting the field description, when an id is absent
    // under source, so the layout must contain all ten ids.
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", RelativeLayout.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_code_name = Utils.findRequiredViewAsType(source, R.id.tv_code_name, "field 'tv_code_name'", TextView.class);
    target.iv_scan_code = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'iv_scan_code'", ImageView.class);
    target.ll_share_promotion_qq = Utils.findRequiredViewAsType(source, R.id.ll_share_promotion_qq, "field 'll_share_promotion_qq'", LinearLayout.class);
    target.ll_share_promotion_wx = Utils.findRequiredViewAsType(source, R.id.ll_share_promotion_wx, "field 'll_share_promotion_wx'", LinearLayout.class);
    target.ll_share_promotion_wb = Utils.findRequiredViewAsType(source, R.id.ll_share_promotion_wb, "field 'll_share_promotion_wb'", LinearLayout.class);
    target.ll_share_promotion_friend = Utils.findRequiredViewAsType(source, R.id.ll_share_promotion_friend, "field 'll_share_promotion_friend'", LinearLayout.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    target.iv_close_promotion = Utils.findRequiredViewAsType(source, R.id.iv_close_promotion, "field 'iv_close_promotion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from keeping references to these views after
    // unbinding.
    target.ll_photo = null;
    target.tv_code = null;
    target.tv_code_name = null;
    target.iv_scan_code = null;
    target.ll_share_promotion_qq = null;
    target.ll_share_promotion_wx = null;
    target.ll_share_promotion_wb = null;
    target.ll_share_promotion_friend = null;
    target.ll_promotion = null;
    target.iv_close_promotion = null;

    this.target = null;
  }
}
