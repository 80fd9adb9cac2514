/*
 * Event that carries one int state, fixed when it is constructed.
 */
package com.live.shoplib.bean;

public class OrderRefreshEvent {
    private int state;

    public OrderRefreshEvent(int state) {
        this.state = state;
    }
}
