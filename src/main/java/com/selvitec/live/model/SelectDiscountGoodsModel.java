/*
 * Wraps a response whose d payload carries a list of discount-goods rows, each with id, name,
 * stock, two price strings and an image URL string. The selected flag is the only value a row lets
 * callers change, through setSelected, so rows can be marked in a list without touching the rest
 * of their data.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SelectDiscountGoodsModel extends BaseResponseModel {
    private SelectDiscountGoodsEntity d;

    public SelectDiscountGoodsEntity getD() {
        return d;
    }

    public static class SelectDiscountGoodsEntity {
        private List<SelectDiscountGoodsDetail> items;

        public List<SelectDiscountGoodsDetail> getItems() {
            return items;
        }

        public static class SelectDiscountGoodsDetail {
            /**
             * Nothing in this class writes selected except setSelected, so it stays false on a new
             * row unless a value is written into it.
             */
            private boolean selected;
            private String goods_id;
            /**
             * price and goods_price are separate fields, and nothing here derives one from the
             * other.
             */
            private String price;
            private String goods_name;
            private String goods_stock;
            private String goods_price;
            private String goods_img;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_stock() {
                return goods_stock;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_img() {
                return goods_img;
            }
        }
    }
}
