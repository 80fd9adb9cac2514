/*
 * Event wrapping one int count, fixed at construction, with no accessor.
 */
package com.live.shoplib.bean;

public class GoodsDetailEvent {
    private int count;

    public GoodsDetailEvent(int count) {
        this.count = count;
    }
}
