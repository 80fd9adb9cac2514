/*
 * Response model holding one goods entry and two price strings, reached as getD().getGoods_list()
 * and getD().getPrice(); every level is read-only.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class ApplyBackModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Holds one GoodsListBean object rather than a collection, so callers read its fields
         * directly without iterating.
         */
        private GoodsListBean goods_list;
        /**
         * Both prices are strings, so any arithmetic needs parsing, and the caller must handle
         * null or non-numeric text.
         */
        private String coupon_price;
        private String price;

        public GoodsListBean getGoods_list() {
            return goods_list;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getPrice() {
            return price;
        }

        public static class GoodsListBean {
            private String goods_img;
            private String goods_name;
            private String goods_attr;
            private String goods_number;
            private String goods_price;

            public String getGoods_img() {
                return goods_img;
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

            public String getGoods_price() {
                return goods_price;
            }
        }
    }
}
