/*
 * Holds a payload d with two parts: user, a set of account and balance values, and invite, a set
 * of invitation values. Every member is a plain getter or setter with no logic, so values come out
 * exactly as they were set. Most fields are Strings, including amounts and ratios such as
 * user_dot_ratio, so any arithmetic on them is done by callers after parsing; the exceptions are
 * is_sign and is_task, ints that default to 0. d, user and invite each start null, so callers must
 * check every level before reading from it.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserIncomeModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    /**
     * Static nested, so it can be built without an outer instance; user and invite are
     * independent, and either one may be null.
     */
    public static class DEntity {
        private UserIncomeEntity user;
        private UserInviteEntity invite;

        public UserIncomeEntity getUser() {
            return user;
        }

        public void setUser(UserIncomeEntity user) {
            this.user = user;
        }

        public UserInviteEntity getInvite() {
            return invite;
        }

        public void setInvite(UserInviteEntity invite) {
            this.invite = invite;
        }

        /**
         * Holds nineteen String fields and two ints; no value here is computed from another, so
         * totals and cash figures are only as consistent as whatever set them.
         */
        public static class UserIncomeEntity {
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_coin;
            private String user_consume_total;
            private String user_collect_total;
            private String user_dot;
            /**
             * Ratios stay text, so a value like "0.5" must be parsed by the caller, who also has
             * to handle null or malformed text.
             */
            private String user_dot_ratio;
            private String user_dot_cash;
            private String user_pass;
            private String user_pass_ratio;
            private String user_pass_cash;
            private String user_total_pass;
            private String user_score;
            private String user_phone;
            /**
             * user_certification_status and store_certification_status are separate text values;
             * neither is derived from or checked against the other here.
             */
            private String user_certification_status;
            private String user_total_pass_cash;
            private String store_certification_status;
            /**
             * is_sign is an int, so an unset value reads as 0 rather than null; the same holds for
             * is_task.
             */
            private int is_sign;

            /**
             * These accessors come before their fields is_task and last_task_time; Java lets
             * fields be declared anywhere in the class body with the same effect.
             */
            public int getIs_task() {
                return is_task;
            }

            public void setIs_task(int is_task) {
                this.is_task = is_task;
            }

            public String getLast_task_time() {
                return last_task_time;
            }

            public void setLast_task_time(String last_task_time) {
                this.last_task_time = last_task_time;
            }

            private int is_task;
            /**
             * last_task_time is plain text; this class does no date parsing or time zone handling.
             */
            private String last_task_time;

            public String getUser_total_pass_cash() {
                return user_total_pass_cash;
            }

            public void setUser_total_pass_cash(String user_total_pass_cash) {
                this.user_total_pass_cash = user_total_pass_cash;
            }

            public String getStore_certification_status() {
                return store_certification_status;
            }

            public void setStore_certification_status(String store_certification_status) {
                this.store_certification_status = store_certification_status;
            }


            public String getUser_certification_status() {
                return user_certification_status;
            }

            public void setUser_certification_status(String user_certification_status) {
                this.user_certification_status = user_certification_status;
            }


            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_coin() {
                return user_coin;
            }

            public void setUser_coin(String user_coin) {
                this.user_coin = user_coin;
            }

            public String getUser_consume_total() {
                return user_consume_total;
            }

            public void setUser_consume_total(String user_consume_total) {
                this.user_consume_total = user_consume_total;
            }

            public String getUser_collect_total() {
                return user_collect_total;
            }

            public void setUser_collect_total(String user_collect_total) {
                this.user_collect_total = user_collect_total;
            }

            public String getUser_dot() {
                return user_dot;
            }

            public void setUser_dot(String user_dot) {
                this.user_dot = user_dot;
            }

            public String getUser_dot_ratio() {
                return user_dot_ratio;
            }

            public void setUser_dot_ratio(String user_dot_ratio) {
                this.user_dot_ratio = user_dot_ratio;
            }

            public String getUser_dot_cash() {
                return user_dot_cash;
            }

            public void setUser_dot_cash(String user_dot_cash) {
                this.user_dot_cash = user_dot_cash;
            }

            public String getUser_pass() {
                return user_pass;
            }

            public void setUser_pass(String user_pass) {
                this.user_pass = user_pass;
            }

            public String getUser_pass_ratio() {
                return user_pass_ratio;
            }

            public void setUser_pass_ratio(String user_pass_ratio) {
                this.user_pass_ratio = user_pass_ratio;
            }

            public String getUser_pass_cash() {
                return user_pass_cash;
            }

            public void setUser_pass_cash(String user_pass_cash) {
                this.user_pass_cash = user_pass_cash;
            }

            public String getUser_total_pass() {
                return user_total_pass;
            }

            public void setUser_total_pass(String user_total_pass) {
                this.user_total_pass = user_total_pass;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }
        }

        /**
         * Invitation values, all Strings. have_num and need_num are kept as text, so comparing
         * them, for example "3" against "10", must be done on parsed numbers, because String
         * comparison would put "10" before "3".
         */
        public static class UserInviteEntity {
            private String user_maid;
            private String fan_money;
            private String ext_money;
            private String have_num;
            private String need_num;
            private String next_reward;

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

            public String getUser_maid() {
                return user_maid;
            }

            public void setUser_maid(String user_maid) {
                this.user_maid = user_maid;
            }
        }
    }
}
