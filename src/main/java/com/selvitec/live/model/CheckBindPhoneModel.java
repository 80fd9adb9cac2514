/*
 * Wraps a DBean under d on top of BaseResponseModel; the bean gathers the details tied to a
 * certification request (two ID image values, applicant phone, ID number, name, status and result
 * codes) plus a separate user_phone. Every field is a plain String with a getter and setter, and
 * none is checked or converted here.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class CheckBindPhoneModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String user_front_img;//正面
        private String user_back_img;//反面

        private String cer_phone;//申请认证的手机号
        private String cer_number;//身份证号
        private String cer_name;//姓名
        /**
         * cer_status compares as text: "2" marks approval per the inline note, so a caller tests
         * "2".equals(getCer_status()), and any other value, including null, is not approval.
         */
        private String cer_status;//状态 1表示审核中，2表示审核通过 3，表示审核失败

        //r1表示支付宝未绑定，r2表示银行卡未绑定
        private String cer_result;

        /**
         * user_phone is held apart from cer_phone, so the account phone and the phone given for
         * the request can hold different values and must be read through the matching getter.
         */
        private String user_phone;

        public String getUser_front_img() {
            return user_front_img;
        }

        public void setUser_front_img(String user_front_img) {
            this.user_front_img = user_front_img;
        }

        public String getUser_back_img() {
            return user_back_img;
        }

        public void setUser_back_img(String user_back_img) {
            this.user_back_img = user_back_img;
        }

        public String getCer_phone() {
            return cer_phone;
        }

        public void setCer_phone(String cer_phone) {
            this.cer_phone = cer_phone;
        }

        public String getCer_number() {
            return cer_number;
        }

        public void setCer_number(String cer_number) {
            this.cer_number = cer_number;
        }

        public String getCer_name() {
            return cer_name;
        }

        public void setCer_name(String cer_name) {
            this.cer_name = cer_name;
        }

        public String getCer_status() {
            return cer_status;
        }

        public void setCer_status(String cer_status) {
            this.cer_status = cer_status;
        }

        public String getCer_result() {
            return cer_result;
        }

        public void setCer_result(String cer_result) {
            this.cer_result = cer_result;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }
    }
}
