/*
 * Read-only response model for one order: d groups a supplier_id and order_status with four nested
 * blocks, details, dialogue, consignee and order. The goods lines sit two levels down at
 * getD().getDetails().getDetails(), where the outer DetailsEntity is the store block and the inner
 * list holds DetailsEntitys, a different class whose name differs only by its trailing s. Each
 * block is a separate object that may be null, and every scalar in the model is a String.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class OrderModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String supplier_id;
        private DetailsEntity details;
        private DialogueEntity dialogue;
        private ConsigneeEntity consignee;
        private OrderEntity order;
        /**
         * order_status lives on DEntity, while store_status sits in the store block; the two are
         * independent fields.
         */
        private String order_status;

        public String getSupplier_id() {
            return supplier_id;
        }

        public DetailsEntity getDetails() {
            return details;
        }

        public DialogueEntity getDialogue() {
            return dialogue;
        }

        public ConsigneeEntity getConsignee() {
            return consignee;
        }

        public OrderEntity getOrder() {
            return order;
        }

        public String getOrder_status() {
            return order_status;
        }

        /**
         * Store block with an id, icon, name and postscript, plus the string amounts goods_amount,
         * order_amount and shop_fee, beside the goods list.
         */
        public static class DetailsEntity {
            private String store_id;
            private String store_icon;
            private String postscript;
            private List<DetailsEntitys> details;
            /**
             * Amounts are strings, so "50" + "5" gives "505" rather than 55; parse them before any
             * sum.
             */
            private String goods_amount;
            private String order_amount;
            private String shop_fee;
            private String store_name;
            private String store_status;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_icon() {
                return store_icon;
            }

            public String getPostscript() {
                return postscript;
            }

            public List<DetailsEntitys> getDetails() {
                return details;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public String getShop_fee() {
                return shop_fee;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_status() {
                return store_status;
            }

            /**
             * One goods line; besides its display fields it carries ids (goods_id, sku_id,
             * details_id, refund_id) and per-line status, refund_number and is_evaluate strings.
             */
            public static class DetailsEntitys {
                private String goods_img;
                private String goods_name;
                private String goods_attr;
                private String goods_price;
                private String goods_number;
                private String goods_id;
                private String act_catid;
                /**
                 * status and is_evaluate are strings, so compare them with equals, since == tests
                 * identity.
                 */
                private String status;
                private String refund_number;
                private String refund_id;
                private String is_evaluate;
                private String details_id;
                private String discount_price;
                /**
                 * sku_id also appears in HnOrderListBean.DetailsEntity, a separate class, so
                 * values move between the two only by copying.
                 */
                private String sku_id;

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_attr() {
                    return goods_attr;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_number() {
                    return goods_number;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }

                public String getStatus() {
                    return status;
                }

                public String getRefund_number() {
                    return refund_number;
                }

                public String getRefund_id() {
                    return refund_id;
                }

                public String getIs_evaluate() {
                    return is_evaluate;
                }

                public String getDetails_id() {
                    return details_id;
                }

                public String getDiscount_price() {
                    return discount_price;
                }

                public String getSku_id() {
                    return sku_id;
                }
            }
        }

        /**
         * Dialogue block with name, user_name, charId and store_uid; it is a separate type from
         * GoodsDetailsModel.DialogueEntity, which has status instead of user_name.
         */
        public static class DialogueEntity {
            private String name;
            private String user_name;
            private String charId;
            private String store_uid;

            public String getName() {
                return name;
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
        }

        /**
         * Consignee held as a name, a phone and one address string, unlike the split fields of
         * MyRecAddressModel.DEntity.
         */
        public static class ConsigneeEntity {
            private String name;
            private String phone;
            private String address;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Order identity: order_sn, a time string and buy_uid; time is text, so parse it before
         * any date arithmetic.
         */
        public static class OrderEntity {
            private String order_sn;
            private String time;
            private String buy_uid;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getTime() {
                return time;
            }

            public String getBuy_uid() {
                return buy_uid;
            }
        }
    }
}
