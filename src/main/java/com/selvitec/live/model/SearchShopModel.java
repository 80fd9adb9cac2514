package com.selvitec.live.model;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class SearchShopModel extends BaseResponseModel {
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
            private String name;
            private String icon;
            private String fabulous;
            private Bundle id;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getFabulous() {
                return fabulous;
            }

            public Bundle getId() {
                return id;
            }
        }
    }
}
