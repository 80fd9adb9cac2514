/*
 * Row for danmu messages, reusing HnBaseHolder's mContent lookup and message storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 弹幕消息
 */
public class HnDanmuHolder extends HnBaseHolder {

    public HnDanmuHolder(View itemView) {
        super(itemView);
    }
}
