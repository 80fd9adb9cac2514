package com.selvitec.live.Listener;

/**
 * Single abstract method taking only the platform key as a String.
 */
public interface ShareRewardListener {

    void shareReward(String platform);
}
