package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class WithdrawRecord extends BaseResponseModel {

    public static class DEntity {

        public static class WithdrawEntity {

            public static class RecordItemEntity {
            }
        }
    }
}
