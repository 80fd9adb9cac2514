/*
 * Shows a fixed notice that a coupon was claimed, built by confirmDialog from
 * ConfirmDialogFragment.
 */
package com.selvitec.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvitec.live.widget.ConfirmDialogFragment;

/**
 * desc: 领取优惠券成功的提示框
 */
public class CouponDialog extends ConfirmDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("领取成功", "优惠券已放入您的账户，可在“我的优惠券”中查看", "", "我知道了");
    }
}
