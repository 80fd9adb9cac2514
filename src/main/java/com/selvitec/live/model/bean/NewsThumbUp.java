package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class NewsThumbUp extends BaseResponseModel {

    public static class NewsDEntity {

        public static class NewsItemDEntity {
        }
    }
}
