package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class MoreLogisticsModel extends BaseResponseModel {

    public static class DBean {

        public static class MoreLogisticsDBean {
        }
    }
}
