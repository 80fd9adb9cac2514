/*
 * Response model for user search results, three levels deep: getD returns DBean, getUser returns
 * UserBean, and getItems returns the ItemsBean list. Each item carries an id, avatar, nickname,
 * follow and fans totals, and an is_follow flag. is_follow is the only field with a setter, so
 * callers can update it locally.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HnSearchUserModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Any of d, user or items can be null, so check each level before iterating.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                /**
                 * Kept as a String. setIs_follow replaces it on this object only and leaves other
                 * objects unchanged.
                 */
                private String is_follow;
                private String user_id;
                private String user_avatar;
                private String user_nickname;
                /**
                 * The totals stay as Strings, so parse them before doing arithmetic.
                 */
                private String user_follow_total;
                private String user_fans_total;

                public String getIs_follow() {
                    return is_follow;
                }

                public void setIs_follow(String is_follow) {
                    this.is_follow = is_follow;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public String getUser_follow_total() {
                    return user_follow_total;
                }

                public String getUser_fans_total() {
                    return user_fans_total;
                }
            }
        }
    }
}
