/*
 * Models a seller's goods list nested as d, then goods, then items, next to two int counts,
 * sell_count and lower_count. A row is reached with getD().getGoods().getItems(). Every level may
 * be null because nothing in these classes assigns a field. The selected flag is the only value on
 * a row that setSelected can change.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SellerAllGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private ItemsEntity goods;
        /**
         * sell_count and lower_count are ints, so an unset value reads as 0, while the String
         * fields below read as null.
         */
        private int sell_count;
        private int lower_count;

        public ItemsEntity getGoods() {
            return goods;
        }

        public int getSell_count() {
            return sell_count;
        }

        public int getLower_count() {
            return lower_count;
        }

        public static class ItemsEntity {
            private List<ItemsDetailEntity> items;

            public List<ItemsDetailEntity> getItems() {
                return items;
            }

            public static class ItemsDetailEntity {
                private String goods_id;
                private String supplier_goods_id;
                private String act_catid;
                /**
                 * goods_price, goods_stock and goods_sales are Strings, so numeric use needs
                 * parsing by the caller; Integer.parseInt or Double.parseDouble throw
                 * NumberFormatException on non-numeric text.
                 */
                private String goods_price;
                private String goods_name;
                private String goods_stock;
                private String goods_sales;
                private String goods_img;
                /**
                 * selected is changed only through setSelected, and it starts false unless a value
                 * is written into it.
                 */
                private boolean selected;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getSupplier_goods_id() {
                    return supplier_goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_stock() {
                    return goods_stock;
                }

                public String getGoods_sales() {
                    return goods_sales;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
