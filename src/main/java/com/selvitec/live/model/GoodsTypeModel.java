package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsTypeModel extends BaseResponseModel {

    public static class GoodsTypeDEntity {
    }
}
