/*
 * Response model for a list of refund records: d wraps one items list, and each item combines the
 * shop header (icon, name, store id) with the goods line and its status codes. Values are strings
 * with getters only, so converting numbers and mapping statuses is left to callers.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class RefundListModel extends BaseResponseModel {
    /**
     * Null when the response has no d object.
     */
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Null, not empty, when the response omits items, so guard before iterating.
         */
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * One refund row. It shares order_id, details_id, status, type and shipping_status with
         * RefundDetailsModel.DetailsEntity, and adds store_id, shop_icon and shop_name for the
         * shop header.
         */
        public static class ItemsEntity {
            private String shop_icon;
            private String shop_name;
            /**
             * Amounts, counts and codes from here on are text; convert them before any arithmetic
             * or comparison.
             */
            private String order_amount;
            private String store_id;
            private String supplier_id;
            private String status;
            private String type;
            private String id;
            private String goods_price;
            private String goods_name;
            private String goods_attr;
            private String num;
            private String goods_img;
            private String order_id;
            private String details_id;
            private String shipping_status;

            public String getShop_icon() {
                return shop_icon;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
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

            public String getNum() {
                return num;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getDetails_id() {
                return details_id;
            }

            public String getShipping_status() {
                return shipping_status;
            }
        }
    }
}
