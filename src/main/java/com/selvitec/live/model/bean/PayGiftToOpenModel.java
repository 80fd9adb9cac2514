package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class PayGiftToOpenModel extends BaseResponseModel {

    public static class DBean {
    }
}
