/*
 * Confirmation dialog for adding the selected goods to a time-limited discount. The right button
 * calls SureDiscount on the parent Fragment if there is one, otherwise on the Activity, provided
 * that host implements SureDiscountListener.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvitec.live.Listener.SureDiscountListener;

/**
 * desc: 确认将所选商品加入折扣活动，确认后通知宿主的 SureDiscount
 */
public class SureSelectDiscountDialog extends ConfirmDialogFragment {

    public static SureSelectDiscountDialog newInstance() {
        return new SureSelectDiscountDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("加入折扣", "确认将所选商品加入限时折扣活动吗？", null, "确定");
    }

    @Override
    protected void onRight() {
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        // A host without the listener interface gets no callback, and the right button then has no
        // effect.
        if (host instanceof SureDiscountListener) {
            ((SureDiscountListener) host).SureDiscount();
        }
    }
}
