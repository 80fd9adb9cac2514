/*
 * Confirm dialog offering a time-limited free activation of the cloud warehouse. It is meant to be
 * created through newInstance, which stores the time text in the arguments, and onCreateDialog
 * shows that text on the second line of the content. The right button calls openFreeCertification
 * on the listener passed to setExit.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 限时免费开通云仓的提示框
 */
public class FreeBuyTimeFragment extends ConfirmDialogFragment {

    private OpenCertificationListener mListener;

    /**
     * time 为限时免费的时间，原样显示
     */
    public static FreeBuyTimeFragment newInstance(String time) {
        // Arguments are used instead of a constructor parameter because the system re-creates
        // fragments with the no-argument constructor and restores only their arguments.
        Bundle args = new Bundle();
        args.putString("time", time);
        FreeBuyTimeFragment fragment = new FreeBuyTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was created through newInstance; a null
        // time is shown as the text "null".
        return confirmDialog("开通云仓", "现在可限时免费开通云仓\n限时免费：" + getArguments().getString("time"), null, "立即开通");
    }

    @Override
    protected void onRight() {
        if (mListener != null) {
            mListener.openFreeCertification();
        }
    }

    public void setExit(OpenCertificationListener listener) {
        mListener = listener;
    }

    public interface OpenCertificationListener {
        void openFreeCertification();
    }
}
