/*
 * Confirm dialog offering members free activation of the cloud warehouse. The right button calls
 * openCertification on the listener passed to setExit, and the left button only closes.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 会员免费开通云仓的提示框
 */
public class FreeBuyGiftsFragment extends ConfirmDialogFragment {

    private OpenCertificationListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("开通云仓", "您是会员，可免费开通云仓", null, "立即开通");
    }

    @Override
    protected void onRight() {
        // With no listener set, pressing "立即开通" just closes the dialog.
        if (mListener != null) {
            mListener.openCertification();
        }
    }

    public void setExit(OpenCertificationListener listener) {
        mListener = listener;
    }

    public interface OpenCertificationListener {
        void openCertification();
    }
}
