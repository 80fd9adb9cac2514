/*
 * Parsed response for an invitation screen: d holds a list of invited users plus three strings,
 * one of them the user's invite code.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class CouponInviteModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<ItemsBean> items;
        /**
         * These two field names start with capitals, so their JSON keys must match that spelling
         * exactly.
         */
        private String OUserInvite;
        private String OCopuonUser;
        /**
         * The user's own invite code, kept as a string.
         */
        private String user_invite_code;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getOUserInvite() {
            return OUserInvite;
        }

        public String getOCopuonUser() {
            return OCopuonUser;
        }

        public String getUser_invite_code() {
            return user_invite_code;
        }

        /**
         * One invited user: avatar, nickname and registration time, all raw strings.
         */
        public static class ItemsBean {
            private String user_avatar;
            private String user_nickname;
            private String register_time;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getRegister_time() {
                return register_time;
            }
        }
    }
}
