/*
 * Read-only order record listed by HnOrderDetailsModel: status strings, store and supplier ids, an
 * amount, order_sn, two icon strings and a DetailsEntity list of goods lines. Every scalar is a
 * String, amounts and counts included, so status checks need equals() rather than == and
 * arithmetic needs parsing.
 */
package com.live.shoplib.bean;

import java.util.List;

public class HnOrderListBean {
    /**
     * Three separate status strings, plus store_status below; none is derived from another here,
     * so each must be read on its own.
     */
    private String order_status;
    private String pay_status;
    private String shipping_status;
    /**
     * icon and shop_icon are distinct fields, and this class does not fall back from one to the
     * other.
     */
    private String icon;
    private String name;
    private String order_amount;
    private String order_id;
    private String supplier_id;
    private List<DetailsEntity> details;
    private String store_id;
    private String order_sn;
    private String store_status;
    private String shop_icon;

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStore_status() {
        return store_status;
    }

    public String getShop_icon() {
        return shop_icon;
    }

    /**
     * One goods line; its order_id repeats the parent's field, and nothing here checks that the
     * two match.
     */
    public static class DetailsEntity {
        private String goods_id;
        private String sku_id;
        private String goods_price;
        private String goods_name;
        private String goods_attr;
        /**
         * goods_number and refund_number are strings, so comparing "10" with "9" through compareTo
         * puts 10 first; parse them to int before comparing.
         */
        private String goods_number;
        private String goods_img;
        private String refund_number;
        private String discount_price;
        private String order_id;
        private String status;

        public String getGoods_id() {
            return goods_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_attr() {
            return goods_attr;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getRefund_number() {
            return refund_number;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getStatus() {
            return status;
        }
    }
}
