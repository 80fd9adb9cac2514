/*
 * Confirm dialog that asks whether to phone the cloud warehouse. The right button reports to the
 * listener given to setConnection, and the left button keeps its label from the layout and only
 * closes.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 联系云仓对话框，确认后由宿主拨打云仓电话
 */
public class ConnectionStoreFragment extends ConfirmDialogFragment {

    private ConnectionStoreListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("联系云仓", "是否拨打云仓客服电话？", null, "拨打");
    }

    @Override
    protected void onRight() {
        // Without a listener, the right button simply closes the dialog.
        if (mListener != null) {
            mListener.connectionStore();
        }
    }

    public void setConnection(ConnectionStoreListener listener) {
        mListener = listener;
    }

    public interface ConnectionStoreListener {
        void connectionStore();
    }
}
