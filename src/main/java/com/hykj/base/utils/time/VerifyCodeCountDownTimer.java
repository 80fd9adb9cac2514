package com.hykj.base.utils.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown of a "get verification code" button: start(view) disables the view and shows the
 * seconds left, and the finished countdown enables it again as 重新获取.
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {
    private TextView mView;

    public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void start(TextView view) {
        mView = view;
        view.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mView != null) mView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        if (mView != null) {
            mView.setText("重新获取");
            mView.setEnabled(true);
        }
    }
}
