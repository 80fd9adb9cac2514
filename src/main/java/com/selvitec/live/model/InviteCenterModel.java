/*
 * Carries an invite data response. d holds one InviteCenterDEntity with an invite code, several
 * URLs, money and progress values, the list of invited users in invite_user, and one inviting user
 * in invite. InviteOwnDEntity and InvitePersonDEntity are unrelated types with overlapping user
 * fields. All values are Strings, and any of them, the list included, is null when not set.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class InviteCenterModel extends BaseResponseModel{
    private InviteCenterDEntity d;

    public void setD(InviteCenterDEntity d) {
        this.d = d;
    }

    public InviteCenterDEntity getD() {
        return d;
    }

    public static class InviteCenterDEntity {

        private String next_reward;
        /**
         * partner_url, url and supplier_url are independent strings. None is validated here, so a
         * null value reaches whatever code opens it.
         */
        private String partner_url;
        private String url;
        private String supplier_url;
        private String user_invite_code;
        /**
         * Null when the payload has no invited users; setInvite_user stores the list reference
         * itself, so later changes to that list are visible through getInvite_user.
         */
        private List<InvitePersonDEntity> invite_user;
        private String through;
        /**
         * money, fan_money and ext_money are amounts kept as text, so summing them needs parsing.
         * new BigDecimal("1.20").add(new BigDecimal("0.30")) gives 1.50, and null values must be
         * replaced before that step.
         */
        private String money;
        private String user_maid;
        /**
         * have_num and need_num are text, so any arithmetic on them is done by callers after
         * parsing: "10" and "3" parse to 10 and 3, and Integer.parseInt throws on null or blank
         * values.
         */
        private String have_num;
        private String need_num;
        private String fan_money;   //粉丝提成
        private String ext_money;   //推广提成
        /**
         * A single object, distinct from the invite_user list; null when not set.
         */
        private InviteOwnDEntity invite;

        public String getUser_maid() {
            return user_maid;
        }

        public void setUser_maid(String user_maid) {
            this.user_maid = user_maid;
        }

        public String getFan_money() {
            return fan_money;
        }

        public void setFan_money(String fan_money) {
            this.fan_money = fan_money;
        }

        public String getExt_money() {
            return ext_money;
        }

        public void setExt_money(String ext_money) {
            this.ext_money = ext_money;
        }

        public String getHave_num() {
            return have_num;
        }

        public void setHave_num(String have_num) {
            this.have_num = have_num;
        }

        public String getNeed_num() {
            return need_num;
        }

        public void setNeed_num(String need_num) {
            this.need_num = need_num;
        }

        public String getNext_reward() {
            return next_reward;
        }

        public void setNext_reward(String next_reward) {
            this.next_reward = next_reward;
        }

        public String getPartner_url() {
            return partner_url;
        }

        public void setPartner_url(String partner_url) {
            this.partner_url = partner_url;
        }

        public String getSupplier_url() {
            return supplier_url;
        }

        public void setSupplier_url(String supplier_url) {
            this.supplier_url = supplier_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<InvitePersonDEntity> getInvite_user() {
            return invite_user;
        }

        public void setInvite_user(List<InvitePersonDEntity> invite_user) {
            this.invite_user = invite_user;
        }

        public String getUser_invite_code() {
            return user_invite_code;
        }

        public void setUser_invite_code(String user_invite_code) {
            this.user_invite_code = user_invite_code;
        }

        public String getThrough() {
            return through;
        }

        public void setThrough(String through) {
            this.through = through;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public InviteOwnDEntity getInvite() {
            return invite;
        }

        public void setInvite(InviteOwnDEntity invite) {
            this.invite = invite;
        }

        /**
         * 分享人
         */
        public static class InviteOwnDEntity {
            /**
             * Holds the same user_id, user_nickname and user_avatar fields as InvitePersonDEntity,
             * plus user_intro. The two types are unrelated, so one cannot be passed where the
             * other is expected, and code handling both must copy fields by hand.
             */
            private String user_intro;
            private String user_id;
            private String user_nickname;
            private String user_avatar;

            public String getUser_intro() {
                return user_intro;
            }

            public void setUser_intro(String user_intro) {
                this.user_intro = user_intro;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }
        }

        /**
         * 受邀人
         */
        public static class InvitePersonDEntity {

            /**
             * One invite_user entry; user_id is text, so finding a particular invitee means
             * comparing ids with equals.
             */
            private String user_id;
            private String user_nickname;
            private String user_avatar;

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }
        }
    }
}
