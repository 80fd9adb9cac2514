package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class ApplyBackModel extends BaseResponseModel {

    public static class DBean {
    }
}
