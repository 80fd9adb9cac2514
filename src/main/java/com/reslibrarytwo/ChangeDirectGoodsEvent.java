/*
 * Event object carrying a single number, set once at construction.
 */
package com.reslibrarytwo;

public class ChangeDirectGoodsEvent {
    private int num;

    public ChangeDirectGoodsEvent(int num) {
        this.num = num;
    }
}
