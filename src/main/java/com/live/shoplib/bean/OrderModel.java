package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class OrderModel extends BaseResponseModel {

    public static class DEntity {

        public static class DetailsEntity {

            public static class DetailsEntitys {
            }
        }
    }
}
