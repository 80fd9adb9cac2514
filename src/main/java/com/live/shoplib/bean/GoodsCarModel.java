package com.live.shoplib.bean;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class GoodsCarModel extends BaseResponseModel {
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
            private Bundle storeId;
            private String icon;
            private String storeName;
            private List<GoodsCarItemBean> list;

            public Bundle getStoreId() {
                return storeId;
            }

            public String getIcon() {
                return icon;
            }

            public String getStoreName() {
                return storeName;
            }

            public List<GoodsCarItemBean> getList() {
                return list;
            }
        }
    }
}
