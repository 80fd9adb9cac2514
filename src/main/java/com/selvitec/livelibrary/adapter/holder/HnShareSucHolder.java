/*
 * Row for share-success messages, reusing HnBaseHolder's mContent lookup and message storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 分享成功消息
 */
public class HnShareSucHolder extends HnBaseHolder {

    public HnShareSucHolder(View itemView) {
        super(itemView);
    }
}
