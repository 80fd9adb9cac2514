/*
 * Response model holding one cash value as a String, read through getD().getCash(); callers must
 * parse it themselves.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsProfitModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String cash;

        public String getCash() {
            return cash;
        }
    }
}
