/*
 * Row for follow messages, reusing HnBaseHolder's mContent lookup and message storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 关注主播消息
 */
public class HnFollowHolder extends HnBaseHolder {

    public HnFollowHolder(View itemView) {
        super(itemView);
    }
}
