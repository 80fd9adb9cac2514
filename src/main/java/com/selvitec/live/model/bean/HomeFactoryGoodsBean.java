/*
 * Holds a parsed goods-list response nested as d → list → items, where each item is a GoodsBean
 * with an image, a name, two prices, a view count and ids. SearchGoodsModel's items extend
 * GoodsBean, so a field change here also changes search results.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeFactoryGoodsBean extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private HomeGoodsBean list;

        public HomeGoodsBean getList() {
            return list;
        }

        public static class HomeGoodsBean {
            private List<GoodsBean> items;

            public List<GoodsBean> getItems() {
                return items;
            }

            /**
             * Every field is a String, prices and counts included, so callers format or parse
             * them; with no setters, each stays null until the parser fills it.
             */
            public static class GoodsBean {
                private String goods_img;
                private String goods_name;
                private String goods_store_price;
                private String goods_price;
                private String view_num;
                private String goods_id;
                private String act_catid;

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_store_price() {
                    return goods_store_price;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getView_num() {
                    return view_num;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }
            }
        }
    }
}
