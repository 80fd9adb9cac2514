package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class HomeBannerBean extends BaseResponseModel {

    public static class DBean {

        public static class NotCarouselBean {
        }

        public static class CarouselBean {
        }
    }
}
