package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HnNoReadMessageModel extends BaseResponseModel {

    public static class DBean {

        public static class UnreadBean {
        }
    }
}
