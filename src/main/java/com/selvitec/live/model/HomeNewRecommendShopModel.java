package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HomeNewRecommendShopModel extends BaseResponseModel {

    public static class HomeShop {

        public static class HomeShopItem {
        }
    }
}
