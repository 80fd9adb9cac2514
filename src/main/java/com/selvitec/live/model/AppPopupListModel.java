package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class AppPopupListModel extends BaseResponseModel {

    public static class DBean {

        public static class AppPopupBean {
        }
    }
}
