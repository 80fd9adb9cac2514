package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class CommentThumbUp extends BaseResponseModel {

    public static class CommentDEntity {

        public static class CommentItemDEntity {
        }
    }
}
