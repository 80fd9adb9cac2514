package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserRecommendListModel extends BaseResponseModel {

    public static class DBean {

        public static class RecommendBean {

            public static class RecommendDetail {
            }
        }
    }
}
