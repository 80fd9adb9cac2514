/*
 * Parsed response whose d wraps a data list of user rows with fan count, follow flag, live image,
 * nickname, live flag and user id. Only the fan count and the follow flag have setters, so callers
 * can update a row in place after parsing without reloading it.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class AnchorMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The fan total is a string; to change it after a follow or unfollow, parse it, adjust
             * it and write it back with the setter.
             */
            private String user_fans_total;
            private String is_follow;
            private String anchor_live_img;
            private String user_nickname;
            /**
             * The live flag is kept as the raw string value, not a boolean.
             */
            private String anchor_is_live;
            private String user_id;

            public String getUser_fans_total() {
                return user_fans_total;
            }

            public void setUser_fans_total(String user_fans_total) {
                this.user_fans_total = user_fans_total;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public String getAnchor_live_img() {
                return anchor_live_img;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getAnchor_is_live() {
                return anchor_is_live;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
