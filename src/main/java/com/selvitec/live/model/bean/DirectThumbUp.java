/*
 * Holds a list reply: d wraps a DirectDEntity whose items list has one DirectItemDEntity per
 * entry. Each entry carries a live log id, title, like total, nickname and image. The isDelete
 * flag sits apart from those values, starts false, and is changed only through setDelete.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DirectThumbUp extends BaseResponseModel {

    private DirectDEntity d;

    public DirectDEntity getD() {
        return d;
    }

    public void setD(DirectDEntity d) {
        this.d = d;
    }

    public static class DirectDEntity {
        /**
         * Null until setItems runs, so callers iterating it must check for null first.
         */
        private List<DirectItemDEntity> items;

        public List<DirectItemDEntity> getItems() {
            return items;
        }

        public void setItems(List<DirectItemDEntity> items) {
            this.items = items;
        }

        public static class DirectItemDEntity {

            /**
             * The id is an int and reads 0 if never set, while the like total stays text, null
             * when absent.
             */
            private int anchor_live_log_id;
            private String anchor_live_title;
            /**
             * Kept as a String, so sorting or adding like totals needs a parse first.
             */
            private String anchor_live_like_total;
            private String user_nickname;
            private String anchor_live_img;

            public int getAnchor_live_log_id() {
                return anchor_live_log_id;
            }

            public void setAnchor_live_log_id(int anchor_live_log_id) {
                this.anchor_live_log_id = anchor_live_log_id;
            }

            public String getAnchor_live_img() {
                return anchor_live_img;
            }

            public void setAnchor_live_img(String anchor_live_img) {
                this.anchor_live_img = anchor_live_img;
            }

            public String getAnchor_live_title() {
                return anchor_live_title;
            }

            public void setAnchor_live_title(String anchor_live_title) {
                this.anchor_live_title = anchor_live_title;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getAnchor_live_like_total() {
                return anchor_live_like_total;
            }

            public void setAnchor_live_like_total(String anchor_live_like_total) {
                this.anchor_live_like_total = anchor_live_like_total;
            }

            private boolean isDelete;

            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }
        }
    }


}
