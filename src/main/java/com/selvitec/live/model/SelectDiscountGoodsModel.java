package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class SelectDiscountGoodsModel extends BaseResponseModel {

    public static class SelectDiscountGoodsEntity {

        public static class SelectDiscountGoodsDetail {
        }
    }
}
