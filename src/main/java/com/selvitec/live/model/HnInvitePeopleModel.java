/*
 * Response model for a list of users: getD returns a DBean, and its getItems yields InviteUserBean
 * entries with id, nickname, avatar, counts and a follow flag. Only is_follow has a setter, so a
 * caller can update that flag in place after a follow action while the other fields stay as
 * received.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HnInvitePeopleModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * getItems returns this same list reference, so changes a caller makes are seen by every
         * holder of the DBean.
         */
        private List<InviteUserBean> items;

        public List<InviteUserBean> getItems() {
            return items;
        }

        public static class InviteUserBean {
            private String type;
            private String user_id;
            /**
             * Stored as a String, so anything written through setIs_follow must use the same
             * string form that readers compare against.
             */
            private String is_follow;
            private String user_avatar;
            /**
             * The follow and fans totals arrive as Strings and are not parsed here.
             */
            private String user_follow_total;
            private String user_fans_total;
            private String user_nickname;

            public String getType() {
                return type;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_follow_total() {
                return user_follow_total;
            }

            public String getUser_fans_total() {
                return user_fans_total;
            }

            public String getUser_nickname() {
                return user_nickname;
            }
        }
    }
}
