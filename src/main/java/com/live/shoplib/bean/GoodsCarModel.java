package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class GoodsCarModel extends BaseResponseModel {

    public static class DEntity {

        public static class ItemsEntity {
        }
    }
}
