package com.selvitec.live.model.bean;

public class DirectType {

    public static class DEntity {
    }
}
