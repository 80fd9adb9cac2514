package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HomeActivityGoodsModel extends BaseResponseModel {

    public static class Bean {

        public static class ActivityListGoods {

            public static class ActivityListGoodsItem {
            }
        }
    }
}
