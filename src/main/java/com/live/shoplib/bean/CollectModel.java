package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class CollectModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {

            public static class ItemsBean {
            }
        }
    }
}
