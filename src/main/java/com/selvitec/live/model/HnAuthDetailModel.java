package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HnAuthDetailModel extends BaseResponseModel {

    public static class DBean {
    }
}
