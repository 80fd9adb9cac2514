/*
 * Models a goods list under d.items. Each row has an image, act_catid, a price, a goods_fabulous
 * count kept as a string, two name fields and a delete flag. setDelete is the only mutator, so
 * rows can be marked in a list without changing their data. The list itself is never replaced by
 * anything here.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class GoodsThumbUp extends BaseResponseModel {
    private GoodsDEntity d;

    public GoodsDEntity getD() {
        return d;
    }

    public static class GoodsDEntity {
        private List<GoodsItemDEntity> items;

        public List<GoodsItemDEntity> getItems() {
            return items;
        }

        public static class GoodsItemDEntity {
            private String goods_img;
            private String act_catid;
            /**
             * goods_Name and goods_name are two distinct fields because Java names are
             * case-sensitive. getGoods_Name and getGoods_name return separate values, and either
             * one may be null while the other is set.
             */
            private String goods_Name;
            private String goods_price;
            /**
             * delete starts false on a new row and changes only through setDelete.
             */
            private boolean delete;
            private String goods_name;
            private String goods_fabulous;

            public String getGoods_img() {
                return goods_img;
            }

            public String getAct_catid() {
                return act_catid;
            }

            public String getGoods_Name() {
                return goods_Name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_fabulous() {
                return goods_fabulous;
            }
        }
    }
}
