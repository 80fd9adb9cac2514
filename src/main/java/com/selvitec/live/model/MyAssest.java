/*
 * Carries an asset summary response. d holds one DEntity that pairs a UserAssestEntity with a
 * StoreAssestsEntity, reached through getD() and then getUser() or getStore(). Both inner types
 * are plain holders with no logic. The user side keeps every value as a String, while the store
 * side mixes String amounts with int counters. An unset store counter therefore reads as 0,
 * whereas an unset String reads as null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class MyAssest extends BaseResponseModel {

    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    public static class DEntity {

        /**
         * store and user are set independently; either may be null while the other is present, so
         * callers check each before reading it.
         */
        private StoreAssestsEntity store;
        private UserAssestEntity user;

        public StoreAssestsEntity getStore() {
            return store;
        }

        public void setStore(StoreAssestsEntity store) {
            this.store = store;
        }

        public UserAssestEntity getUser() {
            return user;
        }

        public void setUser(UserAssestEntity user) {
            this.user = user;
        }

        /**
         * Balances, totals, ratios and status codes are all text here, so arithmetic or numeric
         * comparison needs parsing first. Integer.parseInt and new BigDecimal both throw on null
         * or non-numeric input.
         */
        public static class UserAssestEntity {

            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_coin;  //狮子币
            private String user_consume_total;
            private String user_collect_total;  //关注数
            /**
             * user_dot with user_dot_cash, user_pass with user_pass_cash, and user_total_pass with
             * user_total_pass_cash come in pairs of separate strings; nothing here keeps the
             * members of a pair consistent.
             */
            private String user_dot;
            private String user_pass;  //直播抽成
            private String user_total_pass;
            private String user_total_pass_cash;
            /**
             * Stored exactly as set; this class applies no formatting or checking.
             */
            private String user_phone;
            private String user_dot_cash;
            private String user_pass_cash;  //(直播抽成)可提现狮子币
            /**
             * To test a code, call equals on a constant, e.g.
             * "3".equals(getUser_certification_status()), which gives false rather than throwing
             * when the value is null; Integer.parseInt would throw in that case.
             */
            private String user_certification_status;  //商家认证状态  0未申请 1成功 2失败 3审核中
            /**
             * Ratio kept as text, so a caller applying it parses first. If it holds a fraction,
             * new BigDecimal("0.1").multiply(new BigDecimal("200")) gives 20.0.
             */
            private String user_pass_ratio;

            public String getUser_pass_ratio() {
                return user_pass_ratio;
            }

            public void setUser_pass_ratio(String user_pass_ratio) {
                this.user_pass_ratio = user_pass_ratio;
            }

            public String getUser_certification_status() {
                return user_certification_status;
            }

            public void setUser_certification_status(String user_certification_status) {
                this.user_certification_status = user_certification_status;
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

            public String getUser_total_pass_cash() {
                return user_total_pass_cash;
            }

            public void setUser_total_pass_cash(String user_total_pass_cash) {
                this.user_total_pass_cash = user_total_pass_cash;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }
        }

        /**
         * Unlike the user side, userId, collect, sale and withdraw are ints. They default to 0
         * when not set, so 0 cannot be told apart from a missing value. userId is also camel case,
         * unlike the snake_case fields around it.
         */
        public static class StoreAssestsEntity {

            private int userId;
            private String name;
            private String shop_icon;
            private int collect;
            private int sale;
            private String total_money;  //累计收益
            /**
             * total_money, total_cash, total_pass, total_pass_cash and total_deal are separate
             * strings, and none is derived from another here. Any difference shown to a user must
             * be computed by the caller after parsing.
             */
            private String total_cash;
            private String total_pass;  //商家抽成
            private String total_pass_cash;
            private String total_deal;
            private String store_id;
            private String account;  //账户余额
            private String pay;
            /**
             * An int, so an unset value reads as 0, the same as an explicit 0.
             */
            private int withdraw;
            /**
             * Uses the same String status form as the user certification field but is stored
             * separately, so the store and user statuses can differ.
             */
            private String store_certification_status;  //商家认证状态  0未申请 1成功 2失败 3审核中

            /**
             * Returns a primitive, so it never yields null; the getters for collect, sale and
             * withdraw behave the same way.
             */
            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getPay() {
                return pay;
            }

            public void setPay(String pay) {
                this.pay = pay;
            }

            public String getStore_certification_status() {
                return store_certification_status;
            }

            public void setStore_certification_status(String store_certification_status) {
                this.store_certification_status = store_certification_status;
            }

            public int getWithdraw() {
                return withdraw;
            }

            public void setWithdraw(int withdraw) {
                this.withdraw = withdraw;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getTotal_cash() {
                return total_cash;
            }

            public void setTotal_cash(String total_cash) {
                this.total_cash = total_cash;
            }

            public String getTotal_deal() {
                return total_deal;
            }

            public void setTotal_deal(String total_deal) {
                this.total_deal = total_deal;
            }

            public String getTotal_pass() {
                return total_pass;
            }

            public void setTotal_pass(String total_pass) {
                this.total_pass = total_pass;
            }

            public String getTotal_pass_cash() {
                return total_pass_cash;
            }

            public void setTotal_pass_cash(String total_pass_cash) {
                this.total_pass_cash = total_pass_cash;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShop_icon() {
                return shop_icon;
            }

            public void setShop_icon(String shop_icon) {
                this.shop_icon = shop_icon;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public int getSale() {
                return sale;
            }

            public void setSale(int sale) {
                this.sale = sale;
            }
        }
    }
}
