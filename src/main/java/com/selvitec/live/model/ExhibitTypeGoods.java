/*
 * Carries a list of goods entries under d: the DEntity holds items, and each GoodsEntity stores
 * one product's name, image, prices, cash amounts, stock, sales and shelf state. Most fields are
 * Strings, but supplier_id, is_shelf and goods_id are ints, so those three read 0 rather than null
 * when never set. A caller goes getD(), then getItems(), then the per-entry getters.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 在购买商品界面主播商家上架等
 */

public class ExhibitTypeGoods extends BaseResponseModel {

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    private DEntity d;

    public static class DEntity {
        /**
         * getItems returns the stored list itself; an empty list and a null one both mean no rows,
         * but only null throws when iterated.
         */
        private List<GoodsEntity> items;

        public List<GoodsEntity> getItems() {
            return items;
        }

        public void setItems(List<GoodsEntity> items) {
            this.items = items;
        }

        /**
         * One product row; min_cash/max_cash and min_price/max_price are independent Strings, and
         * the class enforces no ordering, so "10" and "9" would be kept exactly as given.
         */
        public static class GoodsEntity {
            private String cash;
            private String goods_multiple_price;
            private String goods_sales;
            private String goods_img;
            private String goods_name;
            private String act_catid;
            private String goods_create_time;
            /**
             * supplier_id, is_shelf and goods_id are primitives: 0 is both the default and a
             * possible real value, so this class cannot tell an absent id from id 0.
             */
            private int supplier_id;
            /**
             * shop_fee is text with no scale fixed here; any fee arithmetic has to parse it first.
             */
            private String shop_fee;
            /**
             * is_shelf is an int flag, so callers compare it with == against a number, unlike the
             * String flags in the other models.
             */
            private int is_shelf;
            private String max_cash;
            private String min_cash;
            /**
             * goods_stock and goods_sales are text; a stock check such as stock > 0 needs
             * Integer.parseInt, which throws on null or non-digit text.
             */
            private String goods_stock;
            private String goods_price;

            private String min_price;
            private String max_price;
            /**
             * goods_id is an int here while the other models keep goods_id as a String, so passing
             * it on means String.valueOf(getGoods_id()), e.g. 64 becomes "64".
             */
            private int goods_id;

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_stock() {
                return goods_stock;
            }

            public void setGoods_stock(String goods_stock) {
                this.goods_stock = goods_stock;
            }

            public String getMin_cash() {
                return min_cash;
            }

            public void setMin_cash(String min_cash) {
                this.min_cash = min_cash;
            }

            public String getMax_cash() {
                return max_cash;
            }

            public void setMax_cash(String max_cash) {
                this.max_cash = max_cash;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getMax_price() {
                return max_price;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public String getCash() {

                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getGoods_sales() {
                return goods_sales;
            }

            public void setGoods_sales(String goods_sales) {
                this.goods_sales = goods_sales;
            }

            public String getAct_catid() {
                return act_catid;
            }

            public void setAct_catid(String act_catid) {
                this.act_catid = act_catid;
            }

            public String getGoods_create_time() {
                return goods_create_time;
            }

            public void setGoods_create_time(String goods_create_time) {
                this.goods_create_time = goods_create_time;
            }

            public int getSupplier_id() {
                return supplier_id;
            }

            public void setSupplier_id(int supplier_id) {
                this.supplier_id = supplier_id;
            }

            public String getShop_fee() {
                return shop_fee;
            }

            public void setShop_fee(String shop_fee) {
                this.shop_fee = shop_fee;
            }

            public int getIs_shelf() {
                return is_shelf;
            }

            public void setIs_shelf(int is_shelf) {
                this.is_shelf = is_shelf;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_multiple_price() {
                return goods_multiple_price;
            }

            public void setGoods_multiple_price(String goods_multiple_price) {
                this.goods_multiple_price = goods_multiple_price;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }
        }
    }
}
