/*
 * Callback that passes a TextView and a time value given as a String.
 */
package com.selvitec.live.Listener;

import android.widget.TextView;

public interface RewardTaskListener {

    void setRewardTask(TextView textView, String lastTaskTime);
}
