/*
 * Wraps a Serializable DBean under d that holds four String status fields; it only stores and
 * returns them and leaves their meaning to callers.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;

public class ShopCheckCertification extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Similar to ShopCertification.DBean but a separate type with a narrower field set, so one
     * cannot be passed where the other is expected. No serialVersionUID is declared, so changing
     * the fields alters the computed one.
     */
    public static class DBean implements Serializable {

        private String certification_status;
        private String certification_result;
        private String is_submit;
        private String is_shop_certification_type;

        public String getIs_shop_certification_type() {
            return is_shop_certification_type;
        }

        public void setIs_shop_certification_type(String is_shop_certification_type) {
            this.is_shop_certification_type = is_shop_certification_type;
        }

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
    }
}
