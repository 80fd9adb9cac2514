/*
 * Event payload with a position, a type string and an object; only type and obj have getters.
 */
package com.hn.library.base;

public class EventBusBean {
    private int pos;
    private String type;
    private Object obj;

    public EventBusBean(int pos, String type, Object obj) {
        this.pos = pos;
        this.type = type;
        this.obj = obj;
    }

    public String getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
