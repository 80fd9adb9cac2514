/*
 * Holds a list of goods items under d, and each item pairs the loaded values with a selection flag
 * that a caller can toggle. Unlike most of the other models, some counts here are ints, so a
 * missing value reads as 0 rather than null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SelectTypeGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    public static class DEntity {
        /**
         * Null until setItems runs; the setter keeps the given list reference instead of copying
         * it.
         */
        private List<GoodsDEntity> items;

        public List<GoodsDEntity> getItems() {
            return items;
        }

        public void setItems(List<GoodsDEntity> items) {
            this.items = items;
        }
        /**
         * goods_id, goods_stock and goods_sales are ints that default to 0, so an item with no id
         * cannot be told apart from one whose id really is 0, while goods_price stays text.
         */
        public static class GoodsDEntity {
            private String act_catid;
            private int goods_id;
            private String goods_name;
            private String goods_price;
            private String goods_img;
            private int goods_stock;
            private int goods_sales;
            /**
             * Starts as "0" rather than null, so getIs_liveroom returns "0" for an item whose
             * value was never set.
             */
            private String is_liveroom="0";
            /**
             * Defaults to false; the accessor pair isSelected/setSelected follows the boolean bean
             * naming for a property called selected.
             */
            private boolean isSelected;

            public String getIs_liveroom() {
                return is_liveroom;
            }

            public void setIs_liveroom(String is_liveroom) {
                this.is_liveroom = is_liveroom;
            }

            public String getAct_catid() {
                return act_catid;
            }

            public void setAct_catid(String act_catid) {
                this.act_catid = act_catid;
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

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public int getGoods_stock() {
                return goods_stock;
            }

            public void setGoods_stock(int goods_stock) {
                this.goods_stock = goods_stock;
            }

            public int getGoods_sales() {
                return goods_sales;
            }

            public void setGoods_sales(int goods_sales) {
                this.goods_sales = goods_sales;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
