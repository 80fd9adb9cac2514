/*
 * Holds a parsed list of shops reached through getD().getItems(), each with an icon, a name, a
 * fabulous count kept as a String and a delete flag.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class ShopThumbUp extends BaseResponseModel {
    private ShopDEntity d;

    public ShopDEntity getD() {
        return d;
    }

    public static class ShopDEntity {
        private List<ShopItemDEntity> items;

        public List<ShopItemDEntity> getItems() {
            return items;
        }

        public static class ShopItemDEntity {
            private String icon;
            private String name;
            private String fabulous;
            /**
             * As with NewsThumbUp, this defaults to false and setDelete is the only setter, so a
             * caller can mark an item after parsing without touching its other fields.
             */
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
}
