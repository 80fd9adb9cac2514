/*
 * Event object holding one int state, which has no getter.
 */
package com.selvitec.live.eventbus;

public class SellerOrderRefreshEvent {
    private int state;

    public SellerOrderRefreshEvent(int state) {
        this.state = state;
    }
}
