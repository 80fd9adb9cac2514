package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class HomeLevelBean extends BaseResponseModel {

    public static class DEntity {
    }
}
