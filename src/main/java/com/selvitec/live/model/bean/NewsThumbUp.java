package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class NewsThumbUp extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class NewsDEntity {

        public static class NewsItemDEntity {
            private String title;
            private String logo;
            private boolean delete;

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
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
