/*
 * Models a comment list under d.items. Each comment has content, user_name, a fabulous count kept
 * as a string, and a delete flag. delete is the only writable value, through setDelete, so a
 * caller can mark entries in a list without altering their data.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class CommentThumbUp extends BaseResponseModel {
    private CommentDEntity d;

    public CommentDEntity getD() {
        return d;
    }

    public static class CommentDEntity {
        private List<CommentItemDEntity> items;

        public List<CommentItemDEntity> getItems() {
            return items;
        }

        public static class CommentItemDEntity {
            private String content;
            private String user_name;
            /**
             * delete starts false on a new object and is read only through isDelete. Setting it
             * does not remove the item from items.
             */
            private boolean delete;
            private String fabulous;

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

            public String getFabulous() {
                return fabulous;
            }
        }
    }
}
