package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserTaskModel extends BaseResponseModel {

    public static class DEntity {

        public static class TaskItemEntity {
        }
    }
}
