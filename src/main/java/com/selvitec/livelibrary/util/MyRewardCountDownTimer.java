/*
 * CountDownTimer that writes the remaining time into one TextView on each tick, formatted by
 * HnDateUtils.getHoursTime, and calls EndCountDownTimeListener.endCountTime when it finishes.
 */
package com.selvitec.livelibrary.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.hn.library.utils.HnDateUtils;

public class MyRewardCountDownTimer extends CountDownTimer {

    private TextView mTvTime;
    private EndCountDownTimeListener mListener;

    public MyRewardCountDownTimer(long millisInFuture, long countDownInterval, TextView mTvTime, EndCountDownTimeListener listener) {
        super(millisInFuture, countDownInterval);
        this.mTvTime = mTvTime;
        this.mListener = listener;
    }

    @Override
    public void onFinish() {
        mListener.endCountTime();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Passes on the raw remaining milliseconds, so the formatting is entirely up to
        // HnDateUtils.
        mTvTime.setText(HnDateUtils.getHoursTime(millisUntilFinished));
    }
}
