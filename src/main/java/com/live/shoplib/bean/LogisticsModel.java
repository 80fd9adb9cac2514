package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class LogisticsModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public static class DEntity {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
