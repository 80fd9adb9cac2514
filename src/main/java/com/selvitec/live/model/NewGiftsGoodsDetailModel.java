package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class NewGiftsGoodsDetailModel extends BaseResponseModel {

    public static class DEntity {
    }
}
