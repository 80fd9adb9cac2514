/*
 * Serializable response model holding an overall order_price and cartList string plus per-store
 * OrderDetailsEntity groups, each with its own shop_fee, totals and ListEntity goods lines. Every
 * nested class implements Serializable because Java serialization walks the whole object graph and
 * throws NotSerializableException at the first member type that does not. Fields inherited from
 * BaseResponseModel are written only if that class is Serializable too; otherwise its no-arg
 * constructor reinitialises them on read.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class GoodsCommitModel extends BaseResponseModel implements Serializable {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity implements Serializable {
        private List<OrderDetailsEntity> order_details;
        private String order_price;
        private String cartList;

        public List<OrderDetailsEntity> getOrder_details() {
            return order_details;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getCartList() {
            return cartList;
        }

        public static class OrderDetailsEntity implements Serializable {
            private String store_id;
            /**
             * content is the only field in this model with a setter, so it is the one value
             * callers can change before serializing.
             */
            private String content;
            private List<ListEntity> list;
            private String shop_fee;
            /**
             * All money values are strings; "90.00" + "10.00" concatenates to "90.0010.00", so
             * parse them before summing.
             */
            private String total_goods_price;
            private String store_icon;
            private String store_name;
            private String total_price;

            public String getStore_id() {
                return store_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getStore_icon() {
                return store_icon;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getTotal_price() {
                return total_price;
            }

            public static class ListEntity implements Serializable {
                /**
                 * num is a string here, unlike the int counts in the cart beans.
                 */
                private String num;
                private String goods_img;
                private String goods_name;
                private String spec_sku;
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

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
