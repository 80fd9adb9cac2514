package com.selvitec.live.model.bean;

import android.net.Uri;
import com.hn.library.http.BaseResponseModel;

public class HomeFactoryGoodsBean extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class HomeGoodsBean {

            public static class GoodsBean {
                private Uri goods_img;
                private String goods_name;
                private String goods_store_price;
                private String goods_price;
                private Object[] view_num;
                private boolean goods_id;
                private String act_catid;

                public Uri getGoods_img() {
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

                public Object[] getView_num() {
                    return view_num;
                }

                public boolean getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }
            }
        }

        public static class ListBean {
            private Collection<? extends E> items;

            public Collection<? extends E> getItems() {
                return items;
            }
        }
    }
}
