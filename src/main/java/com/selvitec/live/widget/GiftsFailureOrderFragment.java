/*
 * Dialog for an existing unpaid order that cannot be dismissed. Both buttons close it and report
 * to the listener passed to setNewsOrder: the left button starts a new order and the right button
 * continues paying.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.selvitec.live.R;

/**
 * desc: 有未支付的订单时，选择重新下单或继续支付
 */
public class GiftsFailureOrderFragment extends ConfirmDialogFragment {

    private setNewsOrderListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = confirmDialog("未支付订单", "您有一笔未支付的订单，可重新下单或继续支付该订单", "重新下单", "继续支付");
        // 必须二选一
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Overrides the base onClick so the left button reports too; the dialog closes first, and
        // with no listener both buttons only close it.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Any view other than the left button is treated as "继续支付".
        if (v.getId() == R.id.tv_widget_left) {
            mListener.setNewsOrder();
        } else {
            mListener.immediatelyPayOrder();
        }
    }

    public void setNewsOrder(setNewsOrderListener listener) {
        mListener = listener;
    }

    public interface setNewsOrderListener {
        void setNewsOrder();

        void immediatelyPayOrder();
    }
}
