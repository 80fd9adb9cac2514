/*
 * Wraps a response whose d carries three strings, isok, sum and number. Each is returned exactly
 * as stored, with no parsing or numeric check.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserOrderSumModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private String isok;
        private String sum;
        private String number;

        public String getIsok() {
            return isok;
        }

        public String getSum() {
            return sum;
        }

        public String getNumber() {
            return number;
        }
    }
}
