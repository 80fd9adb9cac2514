/*
 * Builds a 300dp-wide confirm dialog with a content text and left and right buttons, set up by
 * chained setters. Like newInstance, each setter returns the static dialog field, not this, and
 * the text setters return null when their view is missing. A OneSelDialog hides the left button
 * and wires the right one; a TwoSelDialog wires both; each click calls back and then dismisses.
 */
package com.hn.library.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.utils.HnDimenUtil;

public class SureDialog extends Dialog {

    public Context context;

    public static final int ONE_STATE = 1;
    public static final int TWO_STATE = 2;
    /**
     * The constructor sets TWO_STATE, and each setClickListen overload then overwrites it with its
     * own mode.
     */
    private int State = ONE_STATE;
    public TextView mTvLeft, mTvRight, mTvContent;
    private OneSelDialog mOneSelDialog;
    private TwoSelDialog mTwoSelDialog;
    /**
     * Static, so shared by every SureDialog: each newInstance overwrites it. If no newInstance
     * ran, showDialog shows nothing and setCanceledOnOutside returns null.
     */
    private static SureDialog dialog;

    public interface OneSelDialog {
        void sureClick();
    }


    public interface TwoSelDialog {
        void leftClick();

        void rightClick();
    }


    public SureDialog(Context context) {
        super(context, R.style.PXDialog);
        this.context = context;
        State = TWO_STATE;
        init();
    }

    public static SureDialog newInstance(Context context) {
        dialog = new SureDialog(context);
        return dialog;
    }

    public SureDialog showDialog() {
        if (dialog != null) {
            dialog.show();
            return dialog;
        } else {
            return dialog;
        }
    }

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.sure_dialog, null);
        setContentView(v);
        // The content text is the view with id mTvTitle, so setContent changes that view.
        mTvContent = (TextView) findViewById(R.id.mTvTitle);
        mTvLeft = (TextView) findViewById(R.id.mTvLeft);
        mTvRight = (TextView) findViewById(R.id.mTvRight);

        if (State == ONE_STATE) {
        }

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixed width from HnDimenUtil.dp2px(context, 300), not tied to the screen width as in
        // CommitApplyDialog.
        lp.width = HnDimenUtil.dp2px(context, 300);
        dialogWindow.setAttributes(lp);
    }

    public SureDialog setCanceledOnOutside(boolean isCancle) {
        if (dialog != null) {
            // Applied to this dialog while the static one is returned, so the two can differ when
            // several instances exist.
            setCanceledOnTouchOutside(isCancle);
            return dialog;
        } else {
            return null;
        }
    }


    public SureDialog setContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(content);
            return dialog;
        } else {
            return null;
        }
    }


    public SureDialog setLeftText(String leftText) {
        if (mTvLeft != null) {
            mTvLeft.setText(leftText);
            return dialog;
        } else {
            return null;
        }
    }


    public SureDialog setRightText(String rightText) {
        if (mTvRight != null) {
            mTvRight.setText(rightText);
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * color is a resource id, resolved through the context's resources before it is set.
     */
    public SureDialog setRightText(String rightText, @ColorRes int color) {
        if (mTvRight != null) {
            mTvRight.setText(rightText);
            mTvRight.setTextColor(context.getResources().getColor(color));
            return dialog;
        } else {
            return null;
        }
    }


    public SureDialog setClickListen(final OneSelDialog mOneSelDialog) {
        this.mOneSelDialog = mOneSelDialog;
        State = ONE_STATE;
        // The left button is only hidden; a later TwoSelDialog call wires it again but does not
        // make it visible.
        mTvLeft.setVisibility(View.GONE);

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, and the dismiss still happens when the
                // callback is null.
                if (mOneSelDialog != null)
                    mOneSelDialog.sureClick();
                if (isShowing()) dismiss();
            }
        });


        return dialog;
    }


    /**
     * Replaces both buttons' listeners, so the right button's one-button listener from an earlier
     * call is overwritten.
     */
    public SureDialog setClickListen(final TwoSelDialog mTwoSelDialog) {
        this.mTwoSelDialog = mTwoSelDialog;
        State = TWO_STATE;

        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTwoSelDialog != null)
                    mTwoSelDialog.leftClick();
                if (isShowing()) dismiss();
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTwoSelDialog != null)
                    mTwoSelDialog.rightClick();
                if (isShowing()) dismiss();
            }
        });

        return dialog;
    }


}
