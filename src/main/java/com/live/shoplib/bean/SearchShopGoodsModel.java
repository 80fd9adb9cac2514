package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class SearchShopGoodsModel extends BaseResponseModel {

    public static class DEntity {

        public static class SearchShopGoodsDEntity {
        }
    }
}
