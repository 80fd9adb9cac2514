package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class CompanyVideoModel extends BaseResponseModel {

    public static class CompanyVideoDEntity {

        public static class VideoDEntity {
        }
    }
}
