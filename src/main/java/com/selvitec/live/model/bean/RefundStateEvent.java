/*
 * Carries one int state, fixed by the constructor.
 */
package com.selvitec.live.model.bean;

public class RefundStateEvent {
    private int state;

    public RefundStateEvent(int state) {
        this.state = state;
    }
}
