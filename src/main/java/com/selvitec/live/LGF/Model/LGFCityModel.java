/*
 * Response model whose d field is a list of entries, each holding only a city string.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFCityModel extends BaseResponseModel {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public static class DBean {
        public String city;
    }
}
