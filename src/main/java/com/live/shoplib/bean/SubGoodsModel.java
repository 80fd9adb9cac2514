package com.live.shoplib.bean;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class SubGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Bundle order_id;
        private boolean order_coupon_sum;

        public Bundle getOrder_id() {
            return order_id;
        }

        public boolean getOrder_coupon_sum() {
            return order_coupon_sum;
        }
    }
}
