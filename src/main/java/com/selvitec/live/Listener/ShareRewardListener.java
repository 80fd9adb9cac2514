package com.selvitec.live.Listener;

/**
 * Single abstract method taking only the title as a String.
 */
public interface ShareRewardListener {

    void shareReward(String rewardTitle);
}
