package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class GoodsListModel extends BaseResponseModel {

    public static class DEntity {

        public static class GoodsDetailDEntity {
        }
    }
}
