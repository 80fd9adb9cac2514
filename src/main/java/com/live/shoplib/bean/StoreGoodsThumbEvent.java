/*
 * Event that carries one int count, fixed when it is constructed.
 */
package com.live.shoplib.bean;

public class StoreGoodsThumbEvent {
    private int count;

    public StoreGoodsThumbEvent(int count) {
        this.count = count;
    }
}
