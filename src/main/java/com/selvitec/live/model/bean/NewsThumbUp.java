/*
 * Holds a parsed list of news items reached through getD().getItems(), each with a title, a logo
 * and a delete flag.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class NewsThumbUp extends BaseResponseModel {
    private NewsDEntity d;

    public NewsDEntity getD() {
        return d;
    }

    public static class NewsDEntity {
        private List<NewsItemDEntity> items;

        public List<NewsItemDEntity> getItems() {
            return items;
        }

        public static class NewsItemDEntity {
            private String title;
            private String logo;
            /**
             * The only writable field: it starts false unless the response sets it, and setDelete
             * lets a caller change it after parsing.
             */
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
}
