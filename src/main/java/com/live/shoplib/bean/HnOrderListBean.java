package com.live.shoplib.bean;

public class HnOrderListBean {

    public static class DetailsEntity {
    }
}
