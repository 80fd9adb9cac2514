/*
 * Response model that groups cart lines by store: getD().getItems() lists ItemsEntity groups, each
 * with a store id, icon and name plus its own GoodsCarItemBean lines.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class GoodsCarModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {
            private String storeId;
            private String icon;
            private String storeName;
            /**
             * getList returns this same list object, so changes made through it to a line's check
             * or num are seen by every holder of this model.
             */
            private List<GoodsCarItemBean> list;

            public String getStoreId() {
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
