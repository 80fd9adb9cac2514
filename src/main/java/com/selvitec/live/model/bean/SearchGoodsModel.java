package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class SearchGoodsModel extends BaseResponseModel {

    public static class DEntity {

        public static class GoodsEntity {

            public static class ItemsEntity {
            }
        }
    }
}
