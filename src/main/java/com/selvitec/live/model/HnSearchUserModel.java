package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HnSearchUserModel extends BaseResponseModel {

    public static class DBean {

        public static class UserBean {

            public static class ItemsBean {
            }
        }
    }
}
