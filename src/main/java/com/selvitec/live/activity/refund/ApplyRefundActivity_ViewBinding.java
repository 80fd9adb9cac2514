/*
 * Connects ApplyRefundActivity's bound fields to views found in a source view. The constructor
 * looks up each required view by id, checks its type and stores it in the target field; the
 * refund-reason row also gets a debounced click listener that calls viewClick. unbind reverses
 * this by clearing every field and that listener, and may be called only once.
 */
package com.selvitec.live.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the reason row.
   */
  private View rlApplyRefundView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method bound to this id, and is used in the
    // error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.rl_apply_refund, "field 'mRlApplyRefund' and method 'viewClick'");
    target.mRlApplyRefund = Utils.castView(view, R.id.rl_apply_refund, "field 'mRlApplyRefund'", RelativeLayout.class);
    rlApplyRefundView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens the reason dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // Each remaining lookup fails with the quoted field name if the id is missing or the view has
    // a different class.
    target.mRlApplyRefundType = Utils.findRequiredViewAsType(source, R.id.rl_refund_type, "field 'mRlApplyRefundType'", RelativeLayout.class);
    target.mRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mRefundReason'", TextView.class);
    target.mNoReceiveGoods = Utils.findRequiredViewAsType(source, R.id.cb_no_receive_goods, "field 'mNoReceiveGoods'", CheckBox.class);
    target.mReceiveGoods = Utils.findRequiredViewAsType(source, R.id.cb_receive_goods, "field 'mReceiveGoods'", CheckBox.class);
    target.mRefundGoods = Utils.findRequiredViewAsType(source, R.id.iv_refund_goods, "field 'mRefundGoods'", FrescoImageView.class);
    target.mRefundGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_goods_name, "field 'mRefundGoodsName'", TextView.class);
    target.mSubtractCount = Utils.findRequiredViewAsType(source, R.id.tv_subtract_count, "field 'mSubtractCount'", TextView.class);
    target.mAddCount = Utils.findRequiredViewAsType(source, R.id.tv_add_count, "field 'mAddCount'", TextView.class);
    target.mCountGoods = Utils.findRequiredViewAsType(source, R.id.tv_count_goods, "field 'mCountGoods'", TextView.class);
    target.mSubmitRefundReceive = Utils.findRequiredViewAsType(source, R.id.btn_submit_refund_receive, "field 'mSubmitRefundReceive'", Button.class);
    target.mRefundGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_price, "field 'mRefundGoodsPrice'", TextView.class);
    target.tv_refund_goods_size = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_size, "field 'tv_refund_goods_size'", TextView.class);
    target.tv_refund_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_num, "field 'tv_refund_goods_num'", TextView.class);
    target.tv_refund_all_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_all_price, "field 'tv_refund_all_price'", TextView.class);
    target.tv_order_coupon_money = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_money, "field 'tv_order_coupon_money'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlApplyRefund = null;
    target.mRlApplyRefundType = null;
    target.mRefundReason = null;
    target.mNoReceiveGoods = null;
    target.mReceiveGoods = null;
    target.mRefundGoods = null;
    target.mRefundGoodsName = null;
    target.mSubtractCount = null;
    target.mAddCount = null;
    target.mCountGoods = null;
    target.mSubmitRefundReceive = null;
    target.mRefundGoodsPrice = null;
    target.tv_refund_goods_size = null;
    target.tv_refund_goods_num = null;
    target.tv_refund_all_price = null;
    target.tv_order_coupon_money = null;

    // The listener is removed before the reference is dropped; doing it the other way round would
    // leave no way to reach the view.
    rlApplyRefundView.setOnClickListener(null);
    rlApplyRefundView = null;

    this.target = null;
  }
}
