/*
 * CountDownTimer that, on each tick, shows the remaining time as zero-padded hours, minutes and
 * seconds in three separate TextViews, and calls the listener once the countdown finishes.
 */
package com.selvitec.livelibrary.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.MessageFormat;

public class DiscountGoodsTimer extends CountDownTimer {
    private TextView timeHour;
    private TextView timeMinute;
    private TextView timeSecond;
    private DiscountGoodsTimeListener mListener;
    public DiscountGoodsTimer(long millisInFuture, long countDownInterval, TextView timeHour, TextView timeMinute, TextView timeSecond,DiscountGoodsTimeListener listener) {
        super(millisInFuture, countDownInterval);
        this.timeHour=timeHour;
        this.timeMinute=timeMinute;
        this.timeSecond=timeSecond;
        this.mListener=listener;
    }
    @Override
    public void onFinish() {
        mListener.endCountTime();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are split into parts and the fraction is dropped; e.g. 3,725,999 ms gives
        // 3725 s, hour 1, minute (3725-3600)/60 = 2 and second 5, shown as 01, 02, 05.
        int time = (int) (millisUntilFinished / 1000);
        int hour=time/3600;
        int minute=(time-hour*3600)/60;
        int second=time-hour*3600-minute*60;
        // Hours are not capped at 24, so 100 hours shows as 100.
        if(hour<10){
            timeHour.setText(MessageFormat.format("0{0}",hour));
        }else{
            timeHour.setText(String.valueOf(hour));
        }

        if(minute<10){
            timeMinute.setText(MessageFormat.format("0{0}",minute));
        }else{
            timeMinute.setText(String.valueOf(minute));
        }
        if(second<10){
            timeSecond.setText(MessageFormat.format("0{0}",second));
        }else{
            timeSecond.setText(String.valueOf(second));
        }
    }
}
