/*
 * Carries either a search key or a change flag; each constructor sets only one, leaving the other
 * null or false until its setter runs.
 */
package com.selvitec.live.model.bean;

public class SearchGoodsEvent {
    private boolean change;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public SearchGoodsEvent(String lastKey) {
        this.key = lastKey;
    }

    public SearchGoodsEvent(boolean change) {
        this.change = change;
    }
}
