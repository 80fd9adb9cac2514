package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class CommentThumbUp extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class CommentDEntity {

        public static class CommentItemDEntity {
            private String content;
            private String user_name;
            private boolean delete;
            private boolean fabulous;

            public String getContent() {
                return content;
            }

            public String getUser_name() {
                return user_name;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            public boolean getFabulous() {
                return fabulous;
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
