/*
 * Centred two-button confirmation dialog built from a layout resource. Its setters return this, so
 * text and listener can be chained before show(). The title and message become visible only once
 * they are set. A button click notifies the listener, if there is one, and then closes the dialog.
 */
package com.hn.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.utils.HnDimenUtil;

/**
 * Confirmation dialog with a title, a message and two buttons (取消 / 确认 unless set). Each
 * button calls its listener and then closes the dialog.
 */
public class CommDialog extends Dialog implements View.OnClickListener {

    /**
     * leftClick answers the left button and rightClick the right button.
     */
    public interface TwoSelDialog {
        void leftClick();

        void rightClick();
    }

    private TextView mTvTitle, mTvContent, mTvLeft, mTvRight;
    private TwoSelDialog mListener;

    public static CommDialog newInstance(Context context) {
        return new CommDialog(context);
    }

    public CommDialog(Context context) {
        super(context, R.style.PXDialog);
        setContentView(R.layout.hn_dialog_comm);
        mTvTitle = (TextView) findViewById(R.id.hn_dialog_title);
        mTvContent = (TextView) findViewById(R.id.hn_dialog_content);
        mTvLeft = (TextView) findViewById(R.id.hn_dialog_left);
        mTvRight = (TextView) findViewById(R.id.hn_dialog_right);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        // Fixed 280dp width with height following the content; this needs the window, which exists
        // once the content is set.
        getWindow().setLayout(HnDimenUtil.dp2px(context, 280), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public CommDialog setTitle(String title) {
        mTvTitle.setText(title);
        // Made visible here, so a title or message that is never set keeps the visibility the
        // layout gives it.
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CommDialog setContent(String content) {
        mTvContent.setText(content);
        mTvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public CommDialog setLeftText(String text) {
        mTvLeft.setText(text);
        return this;
    }

    public CommDialog setRightText(String text) {
        mTvRight.setText(text);
        return this;
    }

    public CommDialog setClickListen(TwoSelDialog listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Any click that is not on the left button counts as the right one, since only these
            // two views use this listener.
            if (v == mTvLeft) mListener.leftClick();
            else mListener.rightClick();
        }
        // The isShowing check avoids a second dismiss when the listener has already closed the
        // dialog.
        if (isShowing()) dismiss();
    }
}
