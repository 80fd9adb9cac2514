/*
 * Carries a goods listing response. d holds a Bean with a category list, a goods list, and
 * page-level strings for a title, an image and two share URLs. Categories and goods are separate
 * lists of sibling types. A goods entry relates to a category only through its act_catid string,
 * which callers must match against act_goods_cate_id themselves. No class here has logic, and
 * every value, prices included, is a String.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 首页精品好物model
 */

public class HomeQualityGoodsModel extends BaseResponseModel {


    private Bean d;

    public Bean getD() {
        return d;
    }

    public void setD(Bean d) {
        this.d = d;
    }

    public static class Bean {

        /**
         * Null when not set, and nothing ties its order or contents to goods_list.
         */
        private List<HomeQualityGoodsCate> cate_list;

        private List<HomeQualityGoodsList> goods_list;

        private String title;
        private String act_img;
        private String share_url;
        /**
         * A second share URL stored separately from share_url; neither is checked against or
         * derived from the other.
         */
        private String share_url1;

        public String getShare_url1() {
            return share_url1;
        }

        public void setShare_url1(String share_url1) {
            this.share_url1 = share_url1;
        }

        public List<HomeQualityGoodsList> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<HomeQualityGoodsList> goods_list) {
            this.goods_list = goods_list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAct_img() {
            return act_img;
        }

        public void setAct_img(String act_img) {
            this.act_img = act_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public List<HomeQualityGoodsCate> getCate_list() {
            return cate_list;
        }

        public void setCate_list(List<HomeQualityGoodsCate> cate_list) {
            this.cate_list = cate_list;
        }


        /**
         * Category entry; cate_img is declared between the accessors, which changes nothing
         * because field order within a Java class body has no effect.
         */
        public static class HomeQualityGoodsCate {

            /**
             * Kept as text, so matching a goods entry to its category means comparing this id with
             * act_catid using equals. Two separately built strings with the same characters are
             * equal under equals but may differ under ==.
             */
            private String act_goods_cate_id;
            private String name;

            public String getAct_goods_cate_id() {
                return act_goods_cate_id;
            }

            public void setAct_goods_cate_id(String act_goods_cate_id) {
                this.act_goods_cate_id = act_goods_cate_id;
            }

            private String cate_img;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCate_img() {
                return cate_img;
            }

            public void setCate_img(String cate_img) {
                this.cate_img = cate_img;
            }
        }

        /**
         * Goods entry whose prices are Strings, so arithmetic needs parsing. new
         * BigDecimal("19.90") keeps both decimals where double arithmetic can add rounding error,
         * and a null price must be handled before parsing.
         */
        public static class HomeQualityGoodsList {
            private String goods_id;
            private String goods_name;
            private String goods_img;
            private String goods_price;
            /**
             * A second price field kept alongside goods_price; nothing here compares, validates or
             * orders the two.
             */
            private String goods_store_price;
            private String view_num;
            /**
             * Links the entry to a category by value only; nothing enforces that a category with
             * this id exists in cate_list.
             */
            private String act_catid;

            public String getGoods_store_price() {
                return goods_store_price;
            }

            public void setGoods_store_price(String goods_store_price) {
                this.goods_store_price = goods_store_price;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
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

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getView_num() {
                return view_num;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public String getAct_catid() {
                return act_catid;
            }

            public void setAct_catid(String act_catid) {
                this.act_catid = act_catid;
            }
        }
    }
}
