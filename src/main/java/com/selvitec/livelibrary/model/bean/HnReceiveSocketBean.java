/*
 * Message received over the live-room websocket, which HnWebSocketService parses from JSON with
 * Gson. It holds a type string, a notice text and a data payload with the acting user, a second
 * user wrapped in fuser, and chat content. Fields have only getters, and any of them stays null
 * when the JSON omits it.
 */
package com.selvitec.livelibrary.model.bean;

public class HnReceiveSocketBean {
    private String type;
    private String notice;
    private DataBean data;

    public String getType() {
        return type;
    }

    public String getNotice() {
        return notice;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;
        /**
         * Wraps a further UserBean instead of holding user fields directly, so the second user is
         * read as getFuser().getUser().
         */
        private FuserBean fuser;
        private ChatBean chat;

        public UserBean getUser() {
            return user;
        }

        public FuserBean getFuser() {
            return fuser;
        }

        public ChatBean getChat() {
            return chat;
        }

        public static class UserBean {
            /**
             * Kept as the string received rather than converted to a number.
             */
            private String user_level;
            private String user_nickname;
            private String user_id;

            public String getUser_level() {
                return user_level;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_id() {
                return user_id;
            }
        }

        public static class ChatBean {
            private String content;

            public String getContent() {
                return content;
            }
        }

        public static class FuserBean {
            private UserBean user;

            public UserBean getUser() {
                return user;
            }
        }
    }
}
