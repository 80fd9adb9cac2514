package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class ShopThumbUp extends BaseResponseModel {

    public static class ShopDEntity {

        public static class ShopItemDEntity {
        }
    }
}
