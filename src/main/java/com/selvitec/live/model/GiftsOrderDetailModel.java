package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GiftsOrderDetailModel extends BaseResponseModel {

    public static class DEntity {
    }
}
