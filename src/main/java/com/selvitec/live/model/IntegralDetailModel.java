package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class IntegralDetailModel extends BaseResponseModel {

    public static class DEntity {

        public static class IntegralDetail {
        }
    }
}
