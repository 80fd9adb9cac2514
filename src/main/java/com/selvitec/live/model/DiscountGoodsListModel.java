/*
 * Parsed list of discount goods under d.items; each row has id, name, three price-like strings, a
 * show time, a time interval and an image.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DiscountGoodsListModel extends BaseResponseModel {
    private DiscountGoodsEntity d;

    public DiscountGoodsEntity getD() {
        return d;
    }

    public static class DiscountGoodsEntity {
        /**
         * Null when d has no items array.
         */
        private List<DiscountGoodsDetail> items;

        public List<DiscountGoodsDetail> getItems() {
            return items;
        }

        public static class DiscountGoodsDetail {
            private String id;
            private String goods_name;
            /**
             * goods_price, price and cash are three separate raw strings; parse them before
             * comparing or computing.
             */
            private String goods_price;
            private String price;
            private String cash;
            /**
             * The show time and the time interval are raw strings, not parsed times.
             */
            private String show_time;
            private String time_interval;
            private String goods_img;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getPrice() {
                return price;
            }

            public String getCash() {
                return cash;
            }

            public String getShow_time() {
                return show_time;
            }

            public String getTime_interval() {
                return time_interval;
            }

            public String getGoods_img() {
                return goods_img;
            }
        }
    }
}
