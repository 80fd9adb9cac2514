package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class StoreEditModel extends BaseResponseModel {

    public static class DEntity {

        public static class ShopModule {

            public static class VideoInfo {
            }

            public static class GoodsInfo {
            }
        }
    }
}
