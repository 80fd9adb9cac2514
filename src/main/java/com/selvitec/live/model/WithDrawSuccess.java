package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class WithDrawSuccess extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Withdraw_logEntity withdraw_log;

        public Withdraw_logEntity getWithdraw_log() {
            return withdraw_log;
        }

        public static class Withdraw_logEntity {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
