/*
 * Row for room enter and leave messages, reusing HnBaseHolder's mContent lookup and message
 * storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 进入、离开房间消息
 */
public class HnWelcomeHolder extends HnBaseHolder {

    public HnWelcomeHolder(View itemView) {
        super(itemView);
    }
}
