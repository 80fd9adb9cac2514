package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class SellerGoodsCommitModel extends BaseResponseModel {

    public static class DEntity {

        public static class OrderDetailsEntity {

            public static class ListEntity {
            }
        }
    }
}
