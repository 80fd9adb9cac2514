/*
 * Response model exposing three string fields under getD: is_submit, user_certification_status and
 * user_certification_result.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HnAuthDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * All three are Strings, not booleans or enums. Compare them with equals and guard against
         * null, since no default is set here.
         */
        private String is_submit;
        private String user_certification_status;
        private String user_certification_result;

        public String getIs_submit() {
            return is_submit;
        }

        public String getUser_certification_status() {
            return user_certification_status;
        }

        public String getUser_certification_result() {
            return user_certification_result;
        }
    }
}
