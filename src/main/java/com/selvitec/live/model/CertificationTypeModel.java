/*
 * Holds one nested DBean under d on top of BaseResponseModel; the bean's four String fields carry
 * the submit flag, result text, status code and shop certification type shown in its sample, and
 * each stays null until its setter runs.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class CertificationTypeModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {


        /**
         * is_submit : 0
         * certification_result : 认证失败
         * certification_status : 3
         * shop_certification_type : 1 //1表示个人认证，2表示企业认证
         */

        private String is_submit;
        private String certification_result;
        /**
         * Status codes are kept as text, so a check for the sample value 3 has to be
         * "3".equals(getCertification_status()) rather than a numeric comparison; that form also
         * returns false instead of throwing when the value is null.
         */
        private String certification_status;
        private String shop_certification_type;

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public String getCertification_result() {
            return certification_result;
        }

        public void setCertification_result(String certification_result) {
            this.certification_result = certification_result;
        }

        public String getCertification_status() {
            return certification_status;
        }

        public void setCertification_status(String certification_status) {
            this.certification_status = certification_status;
        }

        public String getShop_certification_type() {
            return shop_certification_type;
        }

        public void setShop_certification_type(String shop_certification_type) {
            this.shop_certification_type = shop_certification_type;
        }
    }
}
