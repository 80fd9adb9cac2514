package com.selvitec.live.model;

public class TransactionDetail {

    public static class DEntity {

        public static class TransactionEntity {
        }
    }
}
