package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class IncomePassDetail extends BaseResponseModel {

    public static class DEntity {

        public static class IncomeDEntity {

            public static class IncomeDetailEntity {
            }
        }
    }
}
