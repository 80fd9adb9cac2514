/*
 * Row for like messages, reusing HnBaseHolder's mContent lookup and message storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 点赞消息
 */
public class HnPriseHolder extends HnBaseHolder {

    public HnPriseHolder(View itemView) {
        super(itemView);
    }
}
