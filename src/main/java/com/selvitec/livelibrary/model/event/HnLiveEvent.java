/*
 * General-purpose event in which type selects the meaning and pos and obj depend on it. For the
 * Follow type, pos 0 means followed, pos 1 means unfollowed, and obj is the user id.
 */
package com.selvitec.livelibrary.model.event;

public class HnLiveEvent {
    private int pos;
    private String type;
    private Object obj;

    public HnLiveEvent(int pos, String type, Object obj) {
        this.pos = pos;
        this.type = type;
        this.obj = obj;
    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
