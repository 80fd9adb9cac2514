package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

public class LGFZhanQuModel extends BaseResponseModel {

    public static class DBean {

        public static class HomeZQBean {

            public static class ZQBean {
            }
        }
    }
}
