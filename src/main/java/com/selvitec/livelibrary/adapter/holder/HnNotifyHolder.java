/*
 * Base for notice rows. Unlike HnBaseHolder it keeps no message object, only the mMsg text view
 * found in the item layout.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.selvitec.livelibrary.R;

/**
 * 公屏通知行（系统通知、踢人、禁言等）：一行文字 mMsg
 */
public class HnNotifyHolder {

    public TextView mMsg;

    public HnNotifyHolder(View itemView) {
        mMsg = (TextView) itemView.findViewById(R.id.mMsg);
    }
}
