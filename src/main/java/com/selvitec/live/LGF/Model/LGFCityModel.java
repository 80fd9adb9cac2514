package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

public class LGFCityModel extends BaseResponseModel {

    public static class DBean {
    }
}
