/*
 * Read-only response model for a single goods entry: its identity, image and detail lists, sku
 * specs typed as GoodsEditModel.Goods.GoodsSpecDetail, and several price ranges. Each range is a
 * min/max pair of strings, so showing one as a span such as "10-20" means reading both getters and
 * parsing them before any comparison. Only is_shelf is numeric; every other scalar is a string,
 * and each list may be null.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;
import com.selvitec.live.model.GoodsEditModel;

import java.util.List;

public class ExhibitGoodsDetailModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String goods_id;
        private String supplier_id;
        private List<String> goods_detail;
        private List<String> goods_imgs;
        private String goods_name;
        /**
         * Shares its element type with the sku list in GoodsDetailsModel, so code written for one
         * list's elements accepts the other's.
         */
        private List<GoodsEditModel.Goods.GoodsSpecDetail> sku;
        private List<String> goods_promise;
        private String goods_video;
        /**
         * Range pairs: goods_multiple_price with goods_multiple_max_price, goods_supplier_price
         * with goods_supplier_max_price, min_cash with max_cash, and min_price with max_price.
         */
        private String goods_multiple_price;
        private String goods_multiple_max_price;
        private String goods_supplier_price;
        private String goods_supplier_max_price;
        private String min_cash;
        private String max_cash;
        private String min_price;
        private String max_price;
        private String shop_fee;
        private String goods_sales;
        private String goods_stock;
        /**
         * An int, unlike the string fields; it reads 0 when never assigned, so a 0 cannot be told
         * apart from a missing value.
         */
        private int is_shelf;

        public String getGoods_id() {
            return goods_id;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public List<String> getGoods_detail() {
            return goods_detail;
        }

        public List<String> getGoods_imgs() {
            return goods_imgs;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public List<GoodsEditModel.Goods.GoodsSpecDetail> getSku() {
            return sku;
        }

        public List<String> getGoods_promise() {
            return goods_promise;
        }

        public String getGoods_video() {
            return goods_video;
        }

        public String getGoods_multiple_price() {
            return goods_multiple_price;
        }

        public String getGoods_multiple_max_price() {
            return goods_multiple_max_price;
        }

        public String getGoods_supplier_price() {
            return goods_supplier_price;
        }

        public String getGoods_supplier_max_price() {
            return goods_supplier_max_price;
        }

        public String getMin_cash() {
            return min_cash;
        }

        public String getMax_cash() {
            return max_cash;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getShop_fee() {
            return shop_fee;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public String getGoods_stock() {
            return goods_stock;
        }

        public int getIs_shelf() {
            return is_shelf;
        }
    }
}
