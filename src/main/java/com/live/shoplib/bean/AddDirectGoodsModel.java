package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class AddDirectGoodsModel extends BaseResponseModel {

    public static class DEntity {

        public static class DirectListDEntity {

            public static class DirectGoodsDetailDEntity {
            }
        }
    }
}
