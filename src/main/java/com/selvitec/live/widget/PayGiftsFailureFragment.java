/*
 * Confirmation dialog shown when leaving the payment page before the order is paid, with buttons
 * labelled continue paying and confirm leave. The right button calls the listener passed to
 * setExit, if one was set.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 支付失败后退出支付页的确认框
 */
public class PayGiftsFailureFragment extends ConfirmDialogFragment {

    private SureExitPayGiftsListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("确认退出", "订单还未支付成功，确定要离开吗？", "继续支付", "确认离开");
    }

    @Override
    protected void onRight() {
        // With no listener set, pressing the right button does nothing in this class.
        if (mListener != null) {
            mListener.sureExitPayGifts();
        }
    }

    public void setExit(SureExitPayGiftsListener listener) {
        mListener = listener;
    }

    public interface SureExitPayGiftsListener {
        void sureExitPayGifts();
    }
}
