/*
 * Event built in one of two shapes: position alone, or type with timeInterval. The unset fields
 * stay null or 0, and position has no getter.
 */
package com.selvitec.live.eventbus;

public class HomeDiscountGoodsLoadMoreEvent {
    private int position;
    private String type;
    private String timeInterval;

    public HomeDiscountGoodsLoadMoreEvent(int position) {
        this.position = position;
    }

    public HomeDiscountGoodsLoadMoreEvent(String type, String timeInterval) {
        this.type = type;
        this.timeInterval = timeInterval;
    }

    public String getType() {
        return type;
    }

    public String getTimeInterval() {
        return timeInterval;
    }
}
