/*
 * Parsed page of discount goods: d holds the item rows and an int total, and each row carries
 * image, name, two price strings, goods id and a list of label names.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DiscountGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<DiscountGoodsDEntity> items;
        /**
         * An int that reads as 0 when the response leaves it out, unlike the string fields.
         */
        private int total;

        public List<DiscountGoodsDEntity> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }

        public static class DiscountGoodsDEntity {
            private String goods_img;
            private String goods_name;
            private String price;
            private String goods_price;
            private String goods_id;
            /**
             * Label names come as a list of strings and may be null when a row has no labels.
             */
            private List<String> label_name;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public List<String> getLabel_name() {
                return label_name;
            }
        }
    }
}
