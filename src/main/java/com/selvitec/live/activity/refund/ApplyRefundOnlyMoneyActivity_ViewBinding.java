/*
 * Connects the activity's ten @BindView fields to views in its layout and clears them again. The
 * constructor looks up each field by id in the source view and casts it to the field's type.
 * unbind sets all ten fields back to null and then drops the target, so it can run only once per
 * binding.
 */
package com.selvitec.live.activity.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

public class ApplyRefundOnlyMoneyActivity_ViewBinding<T extends ApplyRefundOnlyMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyRefundOnlyMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mRefundReason'", TextView.class);
    target.mRefundGoods = Utils.findRequiredViewAsType(source, R.id.iv_refund_goods, "field 'mRefundGoods'", FrescoImageView.class);
    target.mRefundGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_refund_detail_goods_name, "field 'mRefundGoodsName'", TextView.class);
    target.mSubmitRefundReceive = Utils.findRequiredViewAsType(source, R.id.btn_submit_refund_receive, "field 'mSubmitRefundReceive'", Button.class);
    target.mRefundGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_price, "field 'mRefundGoodsPrice'", TextView.class);
    target.tv_refund_all_price = Utils.findRequiredViewAsType(source, R.id.tv_refund_all_price, "field 'tv_refund_all_price'", TextView.class);
    target.tv_refund_goods_size = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_size, "field 'tv_refund_goods_size'", TextView.class);
    target.tv_refund_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_num, "field 'tv_refund_goods_num'", TextView.class);
    target.mRlApplyRefund = Utils.findRequiredViewAsType(source, R.id.rl_apply_refund, "field 'mRlApplyRefund'", RelativeLayout.class);
    target.tv_order_coupon_money = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_money, "field 'tv_order_coupon_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call, made after target was cleared, throws instead of being silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefundReason = null;
    target.mRefundGoods = null;
    target.mRefundGoodsName = null;
    target.mSubmitRefundReceive = null;
    target.mRefundGoodsPrice = null;
    target.tv_refund_all_price = null;
    target.tv_refund_goods_size = null;
    target.tv_refund_goods_num = null;
    target.mRlApplyRefund = null;
    target.tv_order_coupon_money = null;

    // Dropping the reference frees the activity from this binding and marks the binding as used up
    // for the check above.
    this.target = null;
  }
}
