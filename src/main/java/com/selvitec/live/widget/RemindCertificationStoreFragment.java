/*
 * Dialog telling a personally certified user to complete merchant certification before publishing
 * goods. Its right button calls the StoreCertificationListener passed to setSelect, if one was
 * set.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 个人云仓发布商品前提醒进行商家认证
 */
public class RemindCertificationStoreFragment extends ConfirmDialogFragment {

    private StoreCertificationListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("商家认证", "您当前是个人认证，完成商家认证后才能发布商品", null, "去认证");
    }

    @Override
    protected void onRight() {
        // With no listener set, the right button has no effect in this class.
        if (mListener != null) {
            mListener.setCertification();
        }
    }

    public void setSelect(StoreCertificationListener listener) {
        mListener = listener;
    }

    public interface StoreCertificationListener {
        void setCertification();
    }
}
