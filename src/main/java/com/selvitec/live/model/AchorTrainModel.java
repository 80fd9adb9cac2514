package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class AchorTrainModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {
        }
    }
}
