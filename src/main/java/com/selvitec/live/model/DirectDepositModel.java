/*
 * Parsed response whose d carries a status string and a result string.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class DirectDepositModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Both values are raw strings; compare them as text.
         */
        private String status;
        private String result;

        public String getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
