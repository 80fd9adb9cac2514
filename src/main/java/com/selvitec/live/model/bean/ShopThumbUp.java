package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class ShopThumbUp extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class ShopDEntity {

        public static class ShopItemDEntity {
            private String icon;
            private String name;
            private String fabulous;
            private boolean delete;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getFabulous() {
                return fabulous;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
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
