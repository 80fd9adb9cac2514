package com.live.shoplib.bean;

public class LogOrderModel {

    public static class DEntity {

        public static class TracesEntity {
        }
    }
}
