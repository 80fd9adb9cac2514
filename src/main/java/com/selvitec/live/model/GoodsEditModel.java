/*
 * Combines one product's basic record with its per-variant rows: d holds a Goods whose goods field
 * is a GoodsDetail and whose sku field is a list of GoodsSpecDetail. A caller reads getD(), then
 * getGoods() for names, images and ids, and getSku() for each variant's price, stock and earnings.
 * Every scalar is a String, and each level is null until its setter runs.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 融合模型及规格模型
 *
 */

public class GoodsEditModel extends BaseResponseModel {

    private Goods d;

    public Goods getD() {
        return d;
    }

    public void setD(Goods d) {
        this.d = d;
    }

    public static class Goods {
        private GoodsDetail goods;
        /**
         * getSku returns the stored list itself, so a caller's edits to the rows change this
         * object; an empty list means no variants, while null throws when iterated.
         */
        private List<GoodsSpecDetail> sku;

        public GoodsDetail getGoods() {
            return goods;
        }

        public void setGoods(GoodsDetail goods) {
            this.goods = goods;
        }

        public List<GoodsSpecDetail> getSku() {
            return sku;
        }

        public void setSku(List<GoodsSpecDetail> sku) {
            this.sku = sku;
        }

        /**
         * One variant row; in the sample, spec_text and spec_ids each hold two underscore-joined
         * parts, and the class stores each as one String without splitting them or checking that
         * their part counts agree.
         */
        public static class GoodsSpecDetail{
            /**
             * spec_text : 黑色_S
             * price : 3880.00
             * supplier_price : 3800
             * goods_stock : 305
             * sku_id : 123
             * price_range : 1
             * spec_ids : 1_4
             * cash:赚钱
             */

            private String spec_text;
            /**
             * Prices keep their text form: the sample gives "3880.00" and "3800", which differ as
             * strings but compare correctly once parsed, e.g. as BigDecimal values 3880.00 and
             * 3800, a gap of 80.
             */
            private String price;
            private String supplier_price;
            private String goods_stock;
            /**
             * sku_id and price_range are opaque text here; the class attaches no meaning to the
             * sample value 1 of price_range.
             */
            private String sku_id;
            private String price_range;
            private String spec_ids;
            /**
             * cash and profit are separate fields with their own accessors; neither is computed
             * from price or supplier_price inside this class.
             */
            private String cash;
            private String profit;

            public String getProfit() {
                return profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getSpec_ids() {
                return spec_ids;
            }

            public void setSpec_ids(String spec_ids) {
                this.spec_ids = spec_ids;
            }

            public String getSpec_text() {
                return spec_text;
            }

            public void setSpec_text(String spec_text) {
                this.spec_text = spec_text;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSupplier_price() {
                return supplier_price;
            }

            public void setSupplier_price(String supplier_price) {
                this.supplier_price = supplier_price;
            }

            public String getGoods_stock() {
                return goods_stock;
            }

            public void setGoods_stock(String goods_stock) {
                this.goods_stock = goods_stock;
            }

            public String getSku_id() {
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public String getPrice_range() {
                return price_range;
            }

            public void setPrice_range(String price_range) {
                this.price_range = price_range;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }
        }

        /**
         * Basic product record; goods_img holds one image value and goods_imgs a list, set
         * independently, so one can be null while the other is filled.
         */
        public static class GoodsDetail {

            /**
             * goods_id : 64
             * supplier_goods_id : 16
             * goods_name : test
             * shop_type : 2
             */

            private String goods_id;
            private String goods_img;
            /**
             * goods_id and supplier_goods_id are distinct identifiers, 64 and 16 in the sample, so
             * code must pick the getter for the id it needs.
             */
            private String supplier_goods_id;
            private String goods_name;
            private String shop_type;
            private List<String> goods_imgs;


            public String getShop_type() {
                return shop_type;
            }

            public void setShop_type(String shop_type) {
                this.shop_type = shop_type;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getSupplier_goods_id() {
                return supplier_goods_id;
            }

            public void setSupplier_goods_id(String supplier_goods_id) {
                this.supplier_goods_id = supplier_goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public List<String> getGoods_imgs() {
                return goods_imgs;
            }

            public void setGoods_imgs(List<String> goods_imgs) {
                this.goods_imgs = goods_imgs;
            }
        }
    }
}
