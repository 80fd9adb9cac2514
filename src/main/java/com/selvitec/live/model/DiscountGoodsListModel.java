package com.selvitec.live.model;

import android.net.Uri;
import com.hn.library.http.BaseResponseModel;

public class DiscountGoodsListModel extends BaseResponseModel {
    private DiscountGoodsEntity d;

    public DiscountGoodsEntity getD() {
        return d;
    }

    public static class DiscountGoodsEntity {
        private Collection<? extends E> items;

        public Collection<? extends E> getItems() {
            return items;
        }

        public static class DiscountGoodsDetail {
            private String id;
            private String goods_name;
            private String goods_price;
            private boolean price;
            private String cash;
            private String show_time;
            private String time_interval;
            private Uri goods_img;

            public String getId() {
                return id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public boolean getPrice() {
                return price;
            }

            public String getCash() {
                return cash;
            }

            public String getShow_time() {
                return show_time;
            }

            public String getTime_interval() {
                return time_interval;
            }

            public Uri getGoods_img() {
                return goods_img;
            }
        }
    }
}
