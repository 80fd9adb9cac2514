package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class GoodsThumbUp extends BaseResponseModel {

    public static class GoodsDEntity {

        public static class GoodsItemDEntity {
        }
    }
}
