/*
 * Shows a fixed-width notice dialog built from a layout whose single button dismisses it. Because
 * the fragment is non-cancelable, back presses and outside touches leave it open.
 */
package com.selvitec.livelibrary.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;

import com.selvitec.livelibrary.R;

/**
 * 账号被封禁的提示，只能点「我知道了」关闭
 */
public class HnUserAccountForbiddenDialog extends DialogFragment {

    public static HnUserAccountForbiddenDialog getInstance() {
        return new HnUserAccountForbiddenDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.live_dialog_account_forbidden, null);
        view.findViewById(R.id.live_tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Set on the DialogFragment so it applies to the dialog it creates.
        setCancelable(false);
        Dialog dialog = new Dialog(getActivity(), R.style.PXDialog);
        dialog.setContentView(view);
        // Width is 280 dp in pixels, e.g. 840 px at density 3; height wraps the content.
        dialog.getWindow().setLayout((int) (280 * getResources().getDisplayMetrics().density), WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
