package com.selvitec.livelibrary.model.bean;

public class HnReceiveSocketBean {

    public static class DataBean {

        public static class UserBean {
        }
    }
}
