/*
 * Response model for one order's breakdown: getD returns a DEntity, and its getItems returns one
 * IncomeDEntity rather than a list. That entity holds order number, time, price and total strings,
 * plus an orderDetails list of goods lines with name, price, attribute, quantity and image.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class IncomePassDetail extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Despite the plural name, this holds a single object, so read it directly rather than
         * iterating.
         */
        private IncomeDEntity items;

        public IncomeDEntity getItems() {
            return items;
        }

        public static class IncomeDEntity {
            /**
             * orderDetails may be null; each entry is a separate goods line.
             */
            private List<IncomeDetailEntity> orderDetails;
            private String order_sn;
            private String create_time;
            private String total_price;
            private String cash_total;
            private String pass_total;
            /**
             * total_number arrives as a String and is not checked against orderDetails here.
             */
            private String total_number;

            public List<IncomeDetailEntity> getOrderDetails() {
                return orderDetails;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getCash_total() {
                return cash_total;
            }

            public String getPass_total() {
                return pass_total;
            }

            public String getTotal_number() {
                return total_number;
            }

            /**
             * Shares its simple name with IncomeDetail.DEntity.IncomeDetailEntity but is a
             * separate type, so refer to it by its full nesting to pick the right one.
             */
            public static class IncomeDetailEntity {
                private String goods_name;
                private String goods_price;
                private String goods_attr;
                private String goods_number;
                private String goods_img;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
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
            }
        }
    }
}
