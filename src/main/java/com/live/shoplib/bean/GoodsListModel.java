/*
 * Response model listing goods summaries under getD().getItems(); each GoodsDetailDEntity has an
 * id, name, image, price string and act_catid, plus two int counters that, unlike the other
 * fields, have setters so they can be updated in place.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class GoodsListModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<GoodsDetailDEntity> items;

        public List<GoodsDetailDEntity> getItems() {
            return items;
        }

        public static class GoodsDetailDEntity {
            /**
             * fabulous and goods_fabulous are separate ints, so changing one leaves the other
             * alone; setFabulous(5), for example, leaves goods_fabulous at its old value.
             */
            private int fabulous;
            private int goods_fabulous;
            private String act_catid;
            private String goods_img;
            private String goods_price;
            private String goods_name;
            private String goods_id;

            public int getFabulous() {
                return fabulous;
            }

            public void setFabulous(int fabulous) {
                this.fabulous = fabulous;
            }

            public int getGoods_fabulous() {
                return goods_fabulous;
            }

            public void setGoods_fabulous(int goods_fabulous) {
                this.goods_fabulous = goods_fabulous;
            }

            public String getAct_catid() {
                return act_catid;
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

            public String getGoods_id() {
                return goods_id;
            }
        }
    }
}
