package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

public class LGFMHSHModel extends BaseResponseModel {

    public static class DBean {

        public static class MHSHModel {
        }
    }
}
