package com.hn.library.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.hykj.base.utils.time.VerifyCodeCountDownTimer;

/**
 * "Send code" button: startCountDown() disables it for 60 seconds, showing the seconds left.
 */
public class HnSendVerifyCodeButton extends AppCompatTextView {
    public HnSendVerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        new VerifyCodeCountDownTimer(60 * 1000, 1000).start(this);
    }
}
