/*
 * Row for cancel-admin messages, reusing HnBaseHolder's mContent lookup and message storage
 * unchanged.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 取消管理员消息
 */
public class HnCancelAdminHolder extends HnBaseHolder {

    public HnCancelAdminHolder(View itemView) {
        super(itemView);
    }
}
