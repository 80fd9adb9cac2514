/*
 * Row for viewer-count notices, reusing HnNotifyHolder's mMsg text view unchanged.
 */
package com.selvitec.livelibrary.adapter.holder;

import android.view.View;

/**
 * 在看人数通知
 */
public class HnLookNumHolder extends HnNotifyHolder {

    public HnLookNumHolder(View itemView) {
        super(itemView);
    }
}
