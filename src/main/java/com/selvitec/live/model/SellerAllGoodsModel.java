package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class SellerAllGoodsModel extends BaseResponseModel {

    public static class DEntity {

        public static class ItemsEntity {

            public static class ItemsDetailEntity {
            }
        }
    }
}
