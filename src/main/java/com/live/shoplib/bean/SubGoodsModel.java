/*
 * Response model whose d returns order_id and order_coupon_sum as strings; d and both values are
 * null when the response omits them.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class SubGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String order_id;
        private String order_coupon_sum;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_coupon_sum() {
            return order_coupon_sum;
        }
    }
}
