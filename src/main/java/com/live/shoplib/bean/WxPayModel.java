package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class WxPayModel extends BaseResponseModel {

    public static class DEntity {
    }
}
