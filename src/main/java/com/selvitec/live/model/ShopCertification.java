/*
 * Wraps one DBean of text status values under d. DBean is Serializable and holds only String
 * fields, so an instance can be written whole with Java serialization. Every status or flag is
 * left unparsed, for the caller to compare as text.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;

public class ShopCertification extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Implements Serializable without declaring serialVersionUID, so the runtime computes one from
     * the class shape; adding or removing a field changes that value, and instances serialized
     * before the change can then no longer be read back.
     */
    public static class DBean implements Serializable {

        private String store_id;
        private String store_status;
        private String have_paid;
        private String user_phone;
        private String need_buy_gift;
        private String is_vip;

        /**
         * Field declarations are spread among the accessors; Java gives a field the same meaning
         * wherever it sits in the class body, so moving these declarations changes nothing.
         */
        public String getFree_buy_time() {
            return free_buy_time;
        }

        public void setFree_buy_time(String free_buy_time) {
            this.free_buy_time = free_buy_time;
        }

        private String free_buy_time;

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Certification status and result are two separate text values; neither is derived from
         * the other here.
         */
        private String user_certification_status;
        private String user_certification_result;
        private String is_submit;

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public String getUser_certification_result() {
            return user_certification_result;
        }

        public void setUser_certification_result(String user_certification_result) {
            this.user_certification_result = user_certification_result;
        }

        public String getUser_certification_status() {
            return user_certification_status;
        }

        public void setUser_certification_status(String user_certification_status) {
            this.user_certification_status = user_certification_status;
        }

        public String getNeed_buy_gift() {
            return need_buy_gift;
        }

        public void setNeed_buy_gift(String need_buy_gift) {
            this.need_buy_gift = need_buy_gift;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_status() {
            return store_status;
        }

        public void setStore_status(String store_status) {
            this.store_status = store_status;
        }

        public String getHave_paid() {
            return have_paid;
        }

        public void setHave_paid(String have_paid) {
            this.have_paid = have_paid;
        }
    }


}
