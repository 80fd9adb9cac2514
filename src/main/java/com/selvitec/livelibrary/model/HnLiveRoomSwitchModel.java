package com.selvitec.livelibrary.model;

import com.hn.library.http.BaseResponseModel;

public class HnLiveRoomSwitchModel extends BaseResponseModel {

    public static class DBean {

        public static class AnchorsBean {
        }
    }
}
