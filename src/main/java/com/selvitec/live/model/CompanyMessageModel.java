package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class CompanyMessageModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {

            public static class ItemsBean {
            }
        }
    }
}
