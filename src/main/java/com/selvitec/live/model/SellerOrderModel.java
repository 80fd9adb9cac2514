/*
 * Represents one order on the seller side. d carries supplier_id, order_status and orderId strings
 * plus four nested groups: consignee (name, phone, address), details (postscript, three amounts
 * and a list of goods lines), order (order_sn and time) and store (store_status). The class has
 * only getters and never assigns a field. Any group absent from the data is therefore null, and
 * callers should check it before chaining calls such as getD().getDetails().getDetails().
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SellerOrderModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String supplier_id;
        private String order_status;
        private ConsigneeEntity consignee;
        private DetailsEntity details;
        private OrderEntity order;
        /**
         * orderId and order.order_sn are separate fields, and nothing here ties one to the other.
         */
        private String orderId;
        private StoreEntity store;

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public ConsigneeEntity getConsignee() {
            return consignee;
        }

        public DetailsEntity getDetails() {
            return details;
        }

        public OrderEntity getOrder() {
            return order;
        }

        public String getOrderId() {
            return orderId;
        }

        public StoreEntity getStore() {
            return store;
        }

        /**
         * DetailsEntity holds a list that is also named details, so the goods lines are reached
         * with getDetails().getDetails(). The element type is DetailsEntitys, a different class
         * from DetailsEntity.
         */
        public static class DetailsEntity {
            private String postscript;
            private List<DetailsEntitys> details;
            /**
             * goods_amount, shop_fee and order_amount are independent strings; nothing here
             * computes order_amount from the other two.
             */
            private String goods_amount;
            private String shop_fee;
            private String order_amount;

            public String getPostscript() {
                return postscript;
            }

            public List<DetailsEntitys> getDetails() {
                return details;
            }

            public String getGoods_amount() {
                return goods_amount;
            }

            public String getShop_fee() {
                return shop_fee;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            /**
             * goods_price and goods_number are Strings, so any per-line total has to be parsed and
             * multiplied by the caller.
             */
            public static class DetailsEntitys {
                private String goods_img;
                private String goods_name;
                private String goods_attr;
                private String goods_price;
                private String goods_number;
                private String goods_id;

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
            }
        }

        public static class OrderEntity {
            private String order_sn;
            /**
             * time is kept as a raw String, with no parsing or time-zone handling here.
             */
            private String time;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getTime() {
                return time;
            }
        }

        public static class StoreEntity {
            private String store_status;

            public String getStore_status() {
                return store_status;
            }
        }

        /**
         * The consignee fields are read-only strings, and each may be null if absent.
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
    }
}
