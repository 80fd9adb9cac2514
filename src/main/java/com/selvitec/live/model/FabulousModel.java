/*
 * Holds a single SureFabulous under d whose only field, is_fabulous, is a String flag; it is
 * compared as text and reads null when the setter never ran.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class FabulousModel extends BaseResponseModel {
    private SureFabulous d;

    public SureFabulous getD() {
        return d;
    }

    public void setD(SureFabulous d) {
        this.d = d;
    }

    public static class SureFabulous {
        private String is_fabulous;

        public String getIs_fabulous() {
            return is_fabulous;
        }

        public void setIs_fabulous(String is_fabulous) {
            this.is_fabulous = is_fabulous;
        }
    }
}
