package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DirectGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private DirectListDEntity list;

        public DirectListDEntity getList() {
            return list;
        }

        public static class DirectListDEntity {
            private List<DirectGoodsDetailDEntity> items;

            public List<DirectGoodsDetailDEntity> getItems() {
                return items;
            }

            public static class DirectGoodsDetailDEntity {
                private String is_liveroom;
                private String goods_id;
                private String goods_price;
                private String goods_name;
                private String goods_stock;
                private String goods_sales;
                private String goods_img;
                private String act_catid;

                public String getIs_liveroom() {
                    return is_liveroom;
                }

                public void setIs_liveroom(String is_liveroom) {
                    this.is_liveroom = is_liveroom;
                }

                public String getGoods_id() {
                    return goods_id;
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

                public String getAct_catid() {
                    return act_catid;
                }
            }
        }
    }
}
