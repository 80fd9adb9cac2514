/*
 * Row for notices that the anchor has returned, reusing HnNotifyHolder's single mMsg text view.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 主播回到房间通知
 */
public class HnBackToRoomHolder extends HnNotifyHolder {

    public HnBackToRoomHolder(View itemView) {
        super(itemView);
    }
}
