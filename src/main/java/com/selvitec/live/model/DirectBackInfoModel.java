/*
 * Models a three-level payload under d: one DirectBackDEntity pairs a single user info block with
 * a list of video entries, and each entry can carry its own list of goods. A caller walks getD(),
 * then getInfo() for the header and getList() for the entries, then getLive_goods() per entry.
 * Every scalar is a String and every reference starts null and stays so until its setter runs, so
 * each step needs a null check before the next.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DirectBackInfoModel extends BaseResponseModel {

    private DirectBackDEntity d;

    public DirectBackDEntity getD() {
        return d;
    }

    public void setD(DirectBackDEntity d) {
        this.d = d;
    }

    /**
     * Groups the header and the entries; info and list are set independently, so a null or empty
     * list still leaves info usable and the other way round.
     */
    public static class DirectBackDEntity {
        private DirectBackUserInfoDEntity info;
        /**
         * getList hands back the stored List itself, so edits a caller makes through it change
         * this object's contents too.
         */
        private List<DirectBackVideoInfoDEntity> list;

        public DirectBackUserInfoDEntity getInfo() {
            return info;
        }

        public void setInfo(DirectBackUserInfoDEntity info) {
            this.info = info;
        }

        public List<DirectBackVideoInfoDEntity> getList() {
            return list;
        }

        public void setList(List<DirectBackVideoInfoDEntity> list) {
            this.list = list;
        }

        /**
         * Header fields for the one user shown above the entries; anchor_id and anchor_user_id are
         * two separate identifiers, so code looking up by one cannot substitute the other.
         */
        public static class DirectBackUserInfoDEntity {
            /**
             * is_follow is text, so a follow toggle has to write a new String back through
             * setIs_follow; nothing in this class flips or validates it.
             */
            private String is_follow;
            private String cover_url;
            private String anchor_id;
            /**
             * user_fans_total is a String: showing it needs no parse, but adding to it means
             * Integer.parseInt first, which throws on null or on any non-digit text.
             */
            private String user_fans_total;
            private String user_avatar;
            private String user_nickname;
            private String anchor_user_id;

            public String getAnchor_id() {
                return anchor_id;
            }

            public void setAnchor_id(String anchor_id) {
                this.anchor_id = anchor_id;
            }

            public String getAnchor_user_id() {
                return anchor_user_id;
            }

            public void setAnchor_user_id(String anchor_user_id) {
                this.anchor_user_id = anchor_user_id;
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

            public String getUser_fans_total() {
                return user_fans_total;
            }

            public void setUser_fans_total(String user_fans_total) {
                this.user_fans_total = user_fans_total;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(String is_follow) {
                this.is_follow = is_follow;
            }
        }

        /**
         * One video record in the list; the sample gives anchor_live_onlines as 8802, yet the
         * field is a String, so adding it to another count needs a parse first.
         */
        public static class DirectBackVideoInfoDEntity {
            /**
             * is_live : 0
             * anchor_live_onlines : 8802
             * anchor_live_log_id : 28
             * anchor_live_log_number : LV1711071924000639075
             * anchor_live_log_playback_status : 1
             * anchor_live_log_create_time : 2017-11-07
             * anchor_live_title : LIVE_TITLE
             */

            private String user_realname;
            /**
             * is_live and is_vote hold flag text such as the sample 0; they are compared as
             * strings, since a numeric comparison cannot apply to a String field.
             */
            private String is_live;
            /**
             * Three separate audience figures are stored here: anchor_live_onlines,
             * anchor_live_user_total and play_num; the class derives none from another, so each
             * display reads the field it means.
             */
            private String anchor_live_onlines;
            private String anchor_live_log_id;
            /**
             * anchor_live_log_number is an alphanumeric value distinct from the numeric
             * anchor_live_log_id; both are Strings, and a lookup by id given the number will not
             * match.
             */
            private String anchor_live_log_number;
            /**
             * Playback status and playback URL are independent fields; nothing here ties one to
             * the other, so a status value does not guarantee a URL is present.
             */
            private String anchor_live_log_playback_status;
            private String anchor_live_log_playback_url;
            /**
             * The create time is text in the sample's year-month-day form; sorting entries by it
             * as strings matches time order only while every value keeps that fixed-width form.
             */
            private String anchor_live_log_create_time;
            private String anchor_live_img;
            private String anchor_live_title;
            private String anchor_live_user_total;
            private String play_num;
            /**
             * share and anchor_live_log_share are two distinct fields with separate accessors;
             * setting one leaves the other unchanged.
             */
            private String share;
            private String anchor_live_like_total;
            private String is_vote;
            private String anchor_live_log_share;
            /**
             * Goods linked to this record; null until setLive_goods runs, after which
             * getLive_goods returns that same list instance.
             */
            private List<DirectBackGoodsDEntity> live_goods;

            public String getAnchor_live_log_share() {
                return anchor_live_log_share;
            }

            public void setAnchor_live_log_share(String anchor_live_log_share) {
                this.anchor_live_log_share = anchor_live_log_share;
            }

            public String getPlay_num() {
                return play_num;
            }

            public void setPlay_num(String play_num) {
                this.play_num = play_num;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getAnchor_live_user_total() {
                return anchor_live_user_total;
            }

            public void setAnchor_live_user_total(String anchor_live_user_total) {
                this.anchor_live_user_total = anchor_live_user_total;
            }

            public String getAnchor_live_like_total() {
                return anchor_live_like_total;
            }

            public void setAnchor_live_like_total(String anchor_live_like_total) {
                this.anchor_live_like_total = anchor_live_like_total;
            }

            public String getAnchor_live_title() {
                return anchor_live_title;
            }

            public void setAnchor_live_title(String anchor_live_title) {
                this.anchor_live_title = anchor_live_title;
            }

            public String getAnchor_live_img() {
                return anchor_live_img;
            }

            public void setAnchor_live_img(String anchor_live_img) {
                this.anchor_live_img = anchor_live_img;
            }

            public String getAnchor_live_log_create_time() {
                return anchor_live_log_create_time;
            }

            public void setAnchor_live_log_create_time(String anchor_live_log_create_time) {
                this.anchor_live_log_create_time = anchor_live_log_create_time;
            }

            public String getAnchor_live_log_playback_url() {
                return anchor_live_log_playback_url;
            }

            public void setAnchor_live_log_playback_url(String anchor_live_log_playback_url) {
                this.anchor_live_log_playback_url = anchor_live_log_playback_url;
            }

            public String getAnchor_live_log_playback_status() {
                return anchor_live_log_playback_status;
            }

            public void setAnchor_live_log_playback_status(String anchor_live_log_playback_status) {
                this.anchor_live_log_playback_status = anchor_live_log_playback_status;
            }

            public String getAnchor_live_log_number() {
                return anchor_live_log_number;
            }

            public void setAnchor_live_log_number(String anchor_live_log_number) {
                this.anchor_live_log_number = anchor_live_log_number;
            }

            public String getAnchor_live_log_id() {
                return anchor_live_log_id;
            }

            public void setAnchor_live_log_id(String anchor_live_log_id) {
                this.anchor_live_log_id = anchor_live_log_id;
            }

            public String getAnchor_live_onlines() {
                return anchor_live_onlines;
            }

            public void setAnchor_live_onlines(String anchor_live_onlines) {
                this.anchor_live_onlines = anchor_live_onlines;
            }

            public String getIs_live() {
                return is_live;
            }

            public void setIs_live(String is_live) {
                this.is_live = is_live;
            }

            public String getIs_vote() {
                return is_vote;
            }

            public void setIs_vote(String is_vote) {
                this.is_vote = is_vote;
            }

            public String getUser_realname() {
                return user_realname;
            }

            public void setUser_realname(String user_realname) {
                this.user_realname = user_realname;
            }

            public List<DirectBackGoodsDEntity> getLive_goods() {
                return live_goods;
            }

            public void setLive_goods(List<DirectBackGoodsDEntity> live_goods) {
                this.live_goods = live_goods;
            }

            /**
             * Goods shown against a record; all six fields are Strings, so prices must be
             * converted before summing, e.g. "19.90" and "5" give 24.90 only after numeric
             * parsing, not by string concatenation.
             */
            public static class DirectBackGoodsDEntity {
                private String goods_name;
                private String goods_id;
                private String goods_img;
                private String goods_price;
                /**
                 * act_catid and goods_state pass through untouched; the class gives them no
                 * meaning or default, so a missing value reads as null.
                 */
                private String act_catid;
                private String goods_state;

                public String getAct_catid() {
                    return act_catid;
                }

                public void setAct_catid(String act_catid) {
                    this.act_catid = act_catid;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getGoods_state() {
                    return goods_state;
                }

                public void setGoods_state(String goods_state) {
                    this.goods_state = goods_state;
                }
            }
        }
    }
}
