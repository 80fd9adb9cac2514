package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class TrainMessageModel extends BaseResponseModel {

    public static class DBean {
    }
}
