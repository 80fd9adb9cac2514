/*
 * Event object holding one int state, which has no getter.
 */
package com.selvitec.live.eventbus;

public class PurchaseOrderRefreshEvent {
    private int state;

    public PurchaseOrderRefreshEvent(int state) {
        this.state = state;
    }
}
