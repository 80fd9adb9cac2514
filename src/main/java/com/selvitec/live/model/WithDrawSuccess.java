package com.selvitec.live.model;

import android.os.Bundle;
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
            private Bundle id;

            public Bundle getId() {
                return id;
            }
        }
    }
}
