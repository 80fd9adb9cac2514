package com.hykj.base.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a second click within half a second (double taps).
 */
public abstract class SingleOnClickListener implements View.OnClickListener {
    private long mLastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick < 500) return;
        mLastClick = now;
        onClickSub(v);
    }

    public abstract void onClickSub(View v);
}
