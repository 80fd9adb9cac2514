/*
 * Parsed response whose d carries a result string and a status string.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class DirectCertificationModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Both values are strings as received; compare them as text.
         */
        private String result;
        private String status;

        public String getResult() {
            return result;
        }

        public String getStatus() {
            return status;
        }
    }
}
