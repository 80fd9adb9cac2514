/*
 * Row for set-admin messages, reusing HnBaseHolder's mContent lookup and message storage.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 设置管理员消息
 */
public class HnAddAdminHolder extends HnBaseHolder {

    public HnAddAdminHolder(View itemView) {
        super(itemView);
    }
}
