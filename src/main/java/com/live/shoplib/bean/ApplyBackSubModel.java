/*
 * Response model whose d carries only a refund_id string, read via getD().getRefund_id(); getD()
 * can be null, so check it first.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class ApplyBackSubModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String refund_id;

        public String getRefund_id() {
            return refund_id;
        }
    }
}
