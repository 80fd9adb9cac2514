/*
 * Same shape as SearchStoreEvent. The String constructor sets only key and leaves change false,
 * and the boolean constructor sets only change and leaves key null. Both fields stay mutable
 * through their setters.
 */
package com.selvitec.live.model;

public class SearchUserEvent {

    private String key;
    private boolean change;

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

    public SearchUserEvent(String lastKey) {
        this.key = lastKey;
    }

    public SearchUserEvent(boolean change) {
        this.change = change;
    }
}
