/*
 * Row for ordinary chat messages, reusing HnBaseHolder's mContent lookup and message storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 普通聊天消息
 */
public class HnMessageHolder extends HnBaseHolder {

    public HnMessageHolder(View itemView) {
        super(itemView);
    }
}
