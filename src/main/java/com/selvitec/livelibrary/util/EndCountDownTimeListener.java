/*
 * No-argument callback that MyRewardCountDownTimer invokes when its countdown finishes.
 */
package com.selvitec.livelibrary.util;

/**
 * 倒计时结束listener
 */

public interface EndCountDownTimeListener {
    void endCountTime();
}
