package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class DirectGoodsModel extends BaseResponseModel {

    public static class DEntity {

        public static class DirectListDEntity {

            public static class DirectGoodsDetailDEntity {
            }
        }
    }
}
