package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class GoodsCommitModel extends BaseResponseModel {

    public static class DEntity {

        public static class OrderDetailsEntity {

            public static class ListEntity {
            }
        }
    }
}
