/*
 * Describes a committed order. d holds an overall order_price and a list of order_details, with
 * one entry per supplier_id. Each entry carries shop_fee, total_goods_price and total_price, plus
 * a list of line items with num, sku, goods_id and price. Every class declared here implements
 * Serializable, so the tree from DEntity down can go through Java serialization.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Fields inherited from BaseResponseModel are serialized only if that class is itself
 * Serializable; otherwise Java requires it to have an accessible no-arg constructor for
 * deserialization.
 */
public class SellerGoodsCommitModel extends BaseResponseModel implements Serializable {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    /**
     * Each nested level declares Serializable on its own, because serializing d reaches every
     * non-null object below it; a level without it throws NotSerializableException.
     */
    public static class DEntity implements Serializable {
        private List<OrderDetailsEntity> order_details;
        private String order_price;

        public List<OrderDetailsEntity> getOrder_details() {
            return order_details;
        }

        public String getOrder_price() {
            return order_price;
        }

        public static class OrderDetailsEntity implements Serializable {
            private String supplier_id;
            private List<ListEntity> list;
            /**
             * shop_fee, total_goods_price and total_price are stored as given; nothing here checks
             * that they add up.
             */
            private String shop_fee;
            private String total_goods_price;
            private String total_price;

            public String getSupplier_id() {
                return supplier_id;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public String getShop_fee() {
                return shop_fee;
            }

            public String getTotal_goods_price() {
                return total_goods_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public static class ListEntity implements Serializable {
                /**
                 * num and price are Strings, so a line total must be computed by the caller after
                 * parsing both.
                 */
                private String num;
                private String goods_img;
                private String goods_name;
                private String spec_sku;
                private String goods_id;
                private String sku_id;
                private String price;

                public String getNum() {
                    return num;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getSpec_sku() {
                    return spec_sku;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
