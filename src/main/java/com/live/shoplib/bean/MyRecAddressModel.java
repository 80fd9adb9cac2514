package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class MyRecAddressModel extends BaseResponseModel {

    public static class DEntity {
    }
}
