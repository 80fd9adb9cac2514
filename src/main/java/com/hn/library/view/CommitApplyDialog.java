/*
 * Shows a screen-wide dialog confirming a submitted application, closed by one icon. newInstance
 * stores the new dialog in a static field, and showDialog and setClickListen act on or return that
 * field rather than this, so the latest created dialog is the one shown. The icon reacts only
 * after setClickListen has run.
 */
package com.hn.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hn.library.R;
import com.hn.library.utils.HnDimenUtil;

/**
 * 入驻申请已提交
 */

public class CommitApplyDialog extends Dialog {

    /**
     * Shared by all instances: each newInstance replaces it, so a dialog made with the constructor
     * alone may show or return another dialog, or null.
     */
    private static CommitApplyDialog dialog;
    public Context context;
    private ImageView iv_close_apply;

    private OneSelDialog mOneSelDialog;

    public interface OneSelDialog {
        void sureClick();
    }


    public interface TwoSelDialog {
        void leftClick();

        void rightClick();
    }

    public static CommitApplyDialog newInstance(Context context) {
        dialog = new CommitApplyDialog(context);
        return dialog;
    }

    public CommitApplyDialog(Context context) {
        super(context, R.style.PXDialog);
        this.context = context;
        init();
    }

    public CommitApplyDialog showDialog() {
        if (dialog != null) {
            dialog.show();
            return dialog;
        } else {
            return dialog;
        }
    }

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the width is then forced on the window instead.
        View v = inflater.inflate(R.layout.layout_commit_apply, null);
        setContentView(v);

        iv_close_apply = (ImageView) findViewById(R.id.iv_close_apply);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Window width is set to the full screen width; the height is left unchanged.
        lp.width = HnDimenUtil.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
    }


    public CommitApplyDialog setClickListen(final OneSelDialog mOneSelDialog) {
        this.mOneSelDialog = mOneSelDialog;
        iv_close_apply.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, and the dismiss happens even with a null callback.
                if (mOneSelDialog != null)
                    mOneSelDialog.sureClick();
                if (isShowing()) dismiss();
            }
        });
        return dialog;
    }

}
