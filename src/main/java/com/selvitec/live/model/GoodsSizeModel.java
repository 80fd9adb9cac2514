package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsSizeModel extends BaseResponseModel {

    public static class DEntity {
    }
}
