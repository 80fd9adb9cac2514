/*
 * Wraps a response whose d holds withdraw_log with only an id string, reached with
 * getD().getWithdraw_log().getId(). Any level may be null because nothing here assigns it.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class WithDrawSuccess extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private WithdrawLogEntity withdraw_log;

        public WithdrawLogEntity getWithdraw_log() {
            return withdraw_log;
        }

        public static class WithdrawLogEntity {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
