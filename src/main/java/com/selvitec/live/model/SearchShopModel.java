/*
 * Response model listing search hits under getD().getItems(); each ItemsEntity holds name, icon,
 * fabulous and id strings.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class SearchShopModel extends BaseResponseModel {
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
            private String name;
            private String icon;
            /**
             * Like the other fields, fabulous is a String, so parse it before any numeric
             * comparison.
             */
            private String fabulous;
            private String id;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getFabulous() {
                return fabulous;
            }

            public String getId() {
                return id;
            }
        }
    }
}
