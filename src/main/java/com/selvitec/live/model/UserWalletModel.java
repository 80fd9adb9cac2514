/*
 * Holds a wallet reply in three levels: the outer model, which extends BaseResponseModel, carries
 * d; DEntity carries user; UserWalletEntity carries the wallet values. Readers go through
 * getD().getUser() and must handle either step being null, because nothing here creates those
 * objects. Most amounts, ratios and status flags are held as text, so callers parse or compare
 * them as strings. The two exceptions are is_sign and is_task, which are ints and read 0 when
 * never set.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserWalletModel extends BaseResponseModel {

    /**
     * Starts null; only setD fills it.
     */
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    /**
     * Only wraps user, which stays null until setUser is called.
     */
    public static class DEntity {
        private UserWalletEntity user;

        public UserWalletEntity getUser() {
            return user;
        }

        public void setUser(UserWalletEntity user) {
            this.user = user;
        }

        /**
         * Getters return the stored reference unchanged and setters store it unchanged. No
         * formatting, defaulting or number conversion happens here, so an empty string or null
         * reaches callers exactly as it was set.
         */
        public static class UserWalletEntity {

            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_coin;
            /**
             * Amounts are text. A caller adding, say, user_dot and user_pass must parse both
             * first, and a null or non-numeric value fails at that parse, not here.
             */
            private String user_dot;//总欢币
            private String user_pass;//总礼券
            private String user_consume_total;//累计消费
            private String user_collect_total;//累计欢币
            private String user_pass_cash;
            private String user_score;//用户积分
            private String user_phone;
            /**
             * Held as a String, so compare with "0", "1" or "2"; a missing value is null, not "0".
             */
            private String user_certification_status;//	用户的实名认证状态  0未实名认证 1初级实名认证 2高级实名认证
            /**
             * Also text, "0" or "1", and null when absent.
             */
            private String store_certification_status;//	0未领取礼包 1已领取礼包
            /**
             * Primitive, so a reply without this value cannot be told apart from 0, which the
             * comment reads as not signed in today.
             */
            private int is_sign;//签到提现有礼0代表今天未签到 1为已签到
            /**
             * Both ratios are kept as raw text with no scale applied. How they relate to user_dot
             * and user_pass is left to the code that reads them.
             */
            private String user_dot_ratio;
            private String user_pass_ratio;
            //可提现的礼券总额
            private String user_total_pass_cash;
            //还可以得到的礼券总額
            private String user_total_pass;
            //可提现的欢币总额
            private String user_dot_cash;
            /**
             * Despite the comment, this is free text; nothing here parses it as a time or as a
             * flag.
             */
            private String last_task_time;//用户最近是否完成了任务
            /**
             * Primitive int like is_sign, so an absent value reads 0.
             */
            private int is_task;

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

            /**
             * Returns the int directly, so unlike the String getters it never needs a null check.
             */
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
    }
}
