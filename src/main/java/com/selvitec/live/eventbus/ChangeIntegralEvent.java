/*
 * Event object holding one text value, returned unchanged by getNum.
 */
package com.selvitec.live.eventbus;

public class ChangeIntegralEvent {
    private String num;

    public ChangeIntegralEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
