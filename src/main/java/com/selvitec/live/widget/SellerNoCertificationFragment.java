/*
 * Dialog telling a seller with no merchant certification that certification is needed before
 * listing goods. Its right button calls the SellerCertificationListener passed to setExit, if one
 * was set.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 未进行商家认证时的上架提示框
 */
public class SellerNoCertificationFragment extends ConfirmDialogFragment {

    private SellerCertificationListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("商家认证", "您还未完成商家认证，认证后才能上架商品", null, "去认证");
    }

    @Override
    protected void onRight() {
        // With no listener set, the right button has no effect in this class.
        if (mListener != null) {
            mListener.setSellerCertification();
        }
    }

    public void setExit(SellerCertificationListener listener) {
        mListener = listener;
    }

    public interface SellerCertificationListener {
        void setSellerCertification();
    }
}
