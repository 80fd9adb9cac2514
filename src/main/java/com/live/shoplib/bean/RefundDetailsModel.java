/*
 * Response model for a single refund record: BaseResponseModel supplies the common response
 * fields, and d holds the payload, split into a details block for the refunded order line and a
 * dialogue block of user and store identifiers. Every nested class has getters only, so values are
 * fixed once the response is parsed, and any value the response leaves out stays null.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class RefundDetailsModel extends BaseResponseModel {
    /**
     * Payload root; it is null when the response carries no d object, so check it before reaching
     * details or dialogue.
     */
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    /**
     * Groups the two payload parts; either one may be null on its own.
     */
    public static class DEntity {
        private DetailsEntity details;
        private DialogueEntity dialogue;

        public DetailsEntity getDetails() {
            return details;
        }

        public DialogueEntity getDialogue() {
            return dialogue;
        }

        /**
         * Refund line for one ordered item. Every value, including amounts, counts and status
         * codes, is kept as text, so callers parse num, goods_price, order_amount or coupon_price
         * themselves and must handle null or non-numeric text.
         */
        public static class DetailsEntity {
            private String type;
            private String supplier_id;
            private String goods_img;
            private String goods_name;
            private String goods_attr;
            private String num;
            private String goods_price;
            private String order_amount;
            private String remark;
            private String add_time;
            private String order_sn;
            private String update_time;
            /**
             * status, refuse_reason and shipping_status are passed through exactly as received;
             * nothing here maps codes to labels.
             */
            private String status;
            private String refuse_reason;
            private String goods_id;
            private String coupon_price;
            private String order_id;
            private String details_id;
            private String shipping_status;

            public String getType() {
                return type;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getGoods_img() {
                return goods_img;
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

            public String getGoods_price() {
                return goods_price;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getRemark() {
                return remark;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getStatus() {
                return status;
            }

            public String getRefuse_reason() {
                return refuse_reason;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getCoupon_price() {
                return coupon_price;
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

        /**
         * Conversation block of the payload: five plain strings with getters only, each null if
         * the response omits it.
         */
        public static class DialogueEntity {
            private String id;
            private String user_name;
            private String charId;
            private String store_uid;
            private String name;

            public String getId() {
                return id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getCharId() {
                return charId;
            }

            public String getStore_uid() {
                return store_uid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
