/*
 * Response model carrying one order record: getD returns a DEntity with eighteen string fields
 * covering price, the shou_ address fields, goods, order number, time and three status values.
 * Every value is a String, so callers must parse amounts, counts and codes themselves.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GiftsOrderDetailModel extends BaseResponseModel {
    /**
     * No code in this class assigns d, so callers must null-check getD before reading the entity.
     */
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    /**
     * Read-only holder with getters but no setters or constructor, so its values cannot be changed
     * through this class.
     */
    public static class DEntity {
        /**
         * Amounts such as goods_price, goods_amount and order_amount are Strings. Parse them with
         * a decimal type rather than float to avoid rounding, and expect a NumberFormatException
         * on non-numeric text.
         */
        private String goods_price;
        private String shou_nick;
        private String shou_phone;
        private String shou_province;
        private String shou_city;
        private String shou_area;
        private String shou_detail;
        private String goods_amount;
        private String goods_img;
        private String goods_name;
        private String goods_number;
        private String order_sn;
        private String create_time;
        private String order_amount;
        /**
         * The three status fields are raw strings with no mapping here. Compare them with equals,
         * and guard against null before calling methods on them.
         */
        private String order_status;
        private String pay_status;
        private String shipping_status;
        private String supplier_id;

        public String getGoods_price() {
            return goods_price;
        }

        public String getShou_nick() {
            return shou_nick;
        }

        public String getShou_phone() {
            return shou_phone;
        }

        public String getShou_province() {
            return shou_province;
        }

        public String getShou_city() {
            return shou_city;
        }

        public String getShou_area() {
            return shou_area;
        }

        public String getShou_detail() {
            return shou_detail;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public String getSupplier_id() {
            return supplier_id;
        }
    }
}
