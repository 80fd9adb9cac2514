/*
 * Event object holding one text type, returned unchanged by getType.
 */
package com.selvitec.live.eventbus;

public class StartLoginTypeEvent {
    private String type;

    public StartLoginTypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
