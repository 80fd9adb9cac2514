package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HomeSpecialBannerModel extends BaseResponseModel {

    public static class HomeSpecial {

        public static class SpecialBanner {
        }
    }
}
