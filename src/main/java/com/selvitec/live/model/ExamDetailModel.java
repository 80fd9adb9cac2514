package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class ExamDetailModel extends BaseResponseModel {

    public static class DBean {
    }
}
