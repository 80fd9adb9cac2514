/*
 * Pairs an int type with an arbitrary tag object; callers must cast tag according to type.
 */
package com.selvitec.live.model;

public class ContentData {
    /**
     * The fields are public and mutable besides the getters.
     */
    public int type;
    public Object tag;

    public ContentData(int type, Object tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public Object getTag() {
        return tag;
    }
}
