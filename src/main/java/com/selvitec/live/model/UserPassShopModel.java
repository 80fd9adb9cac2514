package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserPassShopModel extends BaseResponseModel {

    public static class DEntity {

        public static class UserPassShopDetailEntity {
        }
    }
}
