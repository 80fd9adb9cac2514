package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class StoreColModel extends BaseResponseModel {

    public static class DEntity {

        public static class StoreColDEntity {
        }
    }
}
