/*
 * Holds a DEntity under d with three String flags; the entity's fields are public and also have
 * accessors, so reading a field directly or through its getter gives the same value.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 检查提现实名认证
 */

public class CheckCertification extends BaseResponseModel {

    private DEntity d;

    public void setD(DEntity d) {
        this.d = d;
    }

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * 是否已认证(1表示已认证，0表示未认证，2表示审核中,3表示审核失败)
         */
        public String is_submit;
        /**
         * 审核结果(1表示未认证，2表示审核中,3表示认证成功)
         */
        public String certification_result;
        /**
         * 审核状态
         */
        public String certification_status;

        /**
         * is_submit and certification_result use different code tables per their notes, so the
         * same text "3" means a failed review in one and success in the other; read each against
         * its own table.
         */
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
