package com.live.shoplib.bean;

import android.net.Uri;
import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class RefundListModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Collection<? extends E> items;

        public Collection<? extends E> getItems() {
            return items;
        }

        public static class ItemsEntity {
            private Uri shop_icon;
            private String shop_name;
            private String order_amount;
            private Bundle store_id;
            private String supplier_id;
            private String status;
            private String type;
            private Bundle id;
            private String goods_price;
            private String goods_name;
            private String goods_attr;
            private Object[] num;
            private String goods_img;
            private Bundle order_id;
            private Bundle details_id;
            private String shipping_status;

            public Uri getShop_icon() {
                return shop_icon;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public Bundle getStore_id() {
                return store_id;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public Bundle getId() {
                return id;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public Object[] getNum() {
                return num;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public Bundle getOrder_id() {
                return order_id;
            }

            public Bundle getDetails_id() {
                return details_id;
            }

            public String getShipping_status() {
                return shipping_status;
            }
        }
    }
}
