package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class DiscountGoodsListModel extends BaseResponseModel {

    public static class DiscountGoodsEntity {

        public static class DiscountGoodsDetail {
        }
    }
}
