package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HomeDiscountGoodsBean extends BaseResponseModel {

    public static class DBean {

        public static class RobbingBean {
        }

        public static class OpenBean {
        }

        public static class PresellBean {
        }
    }
}
