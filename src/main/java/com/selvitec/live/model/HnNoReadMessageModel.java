/*
 * Response model nesting two string counters, user_chat and total, under getD().getUnread().
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HnNoReadMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Either level can be null, so check getD() and then getUnread() before reading the
         * counts.
         */
        private UnreadBean unread;

        public UnreadBean getUnread() {
            return unread;
        }

        public static class UnreadBean {
            private String user_chat;
            /**
             * The counts are Strings, so parse them before comparing or summing.
             */
            private String total;

            public String getUser_chat() {
                return user_chat;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
