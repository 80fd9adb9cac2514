package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class HomeFactoryGoodsBean extends BaseResponseModel {

    public static class DBean {

        public static class HomeGoodsBean {

            public static class GoodsBean {
            }
        }
    }
}
