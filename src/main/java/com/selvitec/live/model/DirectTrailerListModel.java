package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class DirectTrailerListModel extends BaseResponseModel {

    public static class DBean {

        public static class DirectTrailerBean {

            public static class DirectTrailerDetail {

                public static class DirectTrailerGoodsDetail {
                }
            }
        }
    }
}
