/*
 * Event object carrying a single int count set when it is created.
 */
package com.live.shoplib.bean;

public class AddDirectGoodsEvent {
    private int num;

    public AddDirectGoodsEvent(int num) {
        this.num = num;
    }
}
