package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class HomeTouTiaoBean extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {

            public static class ItemsBean {
            }
        }
    }
}
