/*
 * A small mutable value object that carries a count, an optional keys string and a boolean flag,
 * and can be built through five constructors.
 */
package com.selvitec.live.model;

public class StoreThumbEvent {
    private int count;
    private String  keys;
    private boolean  isThumb;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public StoreThumbEvent(int count, String keys) {
        this.count = count;
        this.keys = keys;
    }

    /**
     * Leaves keys null and isThumb false; every constructor that takes no isThumb argument
     * likewise leaves it false.
     */
    public StoreThumbEvent(int count) {
        this.count = count;
    }

    public StoreThumbEvent(int count, String keys, boolean isThumb) {
        this.count = count;
        this.keys = keys;
        this.isThumb = isThumb;
    }

    public StoreThumbEvent(int count, boolean isThumb) {
        this.count = count;
        this.isThumb = isThumb;
    }

    public StoreThumbEvent() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
