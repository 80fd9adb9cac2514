package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class LogisticsModel extends BaseResponseModel {

    public static class DEntity {
    }
}
