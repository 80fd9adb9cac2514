package com.selvitec.live.model;

import android.net.Uri;
import com.hn.library.http.BaseResponseModel;

public class SelectDiscountGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class SelectDiscountGoodsEntity {

        public static class SelectDiscountGoodsDetail {
            private boolean selected;
            private boolean goods_id;
            private String price;
            private String goods_name;
            private boolean goods_stock;
            private boolean goods_price;
            private Uri goods_img;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean getGoods_id() {
                return goods_id;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public boolean getGoods_stock() {
                return goods_stock;
            }

            public boolean getGoods_price() {
                return goods_price;
            }

            public Uri getGoods_img() {
                return goods_img;
            }
        }
    }

    public static class DEntity {
        private Collection<? extends E> items;

        public Collection<? extends E> getItems() {
            return items;
        }
    }
}
