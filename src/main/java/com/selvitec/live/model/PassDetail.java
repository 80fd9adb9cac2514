package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class PassDetail extends BaseResponseModel {

    public static class DEntity {

        public static class PassEntity {

            public static class PassDetailEntity {
            }
        }
    }
}
