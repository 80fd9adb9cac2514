package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HnInvitePeopleModel extends BaseResponseModel {

    public static class DBean {

        public static class InviteUserBean {
        }
    }
}
