/*
 * Row for notices that the anchor has left temporarily, reusing HnNotifyHolder's mMsg text view
 * unchanged.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 主播暂时离开通知
 */
public class HnTempLeaveHolder extends HnNotifyHolder {

    public HnTempLeaveHolder(View itemView) {
        super(itemView);
    }
}
