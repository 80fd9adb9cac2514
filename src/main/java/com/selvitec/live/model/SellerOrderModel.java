package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class SellerOrderModel extends BaseResponseModel {

    public static class DEntity {

        public static class DetailsEntity {

            public static class DetailsEntitys {
            }
        }
    }
}
