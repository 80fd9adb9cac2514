/*
 * Response model for a goods search: d wraps a list of entries with id, name, image, price and
 * act_catid. is_fabulous and goods_fabulous are the only values with setters, so a displayed entry
 * can be changed in place without a new request.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SearchShopGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Null when the response omits items.
         */
        private List<SearchShopGoodsDEntity> items;

        public List<SearchShopGoodsDEntity> getItems() {
            return items;
        }

        public static class SearchShopGoodsDEntity {
            /**
             * is_fabulous is the only int in the entry; goods_fabulous is a string, so a caller
             * that adjusts it must parse it and write it back as text.
             */
            private int is_fabulous;
            private String goods_fabulous;
            private String goods_img;
            private String goods_price;
            private String goods_name;
            private String act_catid;
            private String goods_id;

            public int getIs_fabulous() {
                return is_fabulous;
            }

            public void setIs_fabulous(int is_fabulous) {
                this.is_fabulous = is_fabulous;
            }

            public String getGoods_fabulous() {
                return goods_fabulous;
            }

            public void setGoods_fabulous(String goods_fabulous) {
                this.goods_fabulous = goods_fabulous;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getAct_catid() {
                return act_catid;
            }

            public String getGoods_id() {
                return goods_id;
            }
        }
    }
}
