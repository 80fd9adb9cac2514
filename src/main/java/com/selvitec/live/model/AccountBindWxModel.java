/*
 * Parsed response whose d payload holds only the op_ok string.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class AccountBindWxModel extends BaseResponseModel {
    /**
     * Null when the response has no d object, so check it before calling getOp_ok.
     */
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String op_ok;

        public String getOp_ok() {
            return op_ok;
        }
    }
}
