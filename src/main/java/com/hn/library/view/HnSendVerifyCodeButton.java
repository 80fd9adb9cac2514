package com.hn.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "Send code" button; the screens run its 60-second countdown with VerifyCodeCountDownTimer.
 */
public class HnSendVerifyCodeButton extends AppCompatTextView {
    public HnSendVerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
