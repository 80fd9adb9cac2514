/*
 * Carries one search key string, set by the constructor and read through getKey.
 */
package com.selvitec.live.model.bean;

public class SearchSellerGoodsEvent {
    private String key;

    public SearchSellerGoodsEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
