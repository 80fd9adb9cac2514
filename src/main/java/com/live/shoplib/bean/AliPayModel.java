/*
 * Response model whose d object holds a single sign string, read through getD().getSign().
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class AliPayModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
