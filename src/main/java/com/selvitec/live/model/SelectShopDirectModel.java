/*
 * Builds a three-level tree of plain value holders: SelectShopDirectModel keeps a
 * DirectBackDEntity in d, that holds a list of DirectBackVideoInfoDEntity records, and each record
 * holds its own list of DirectBackGoodsDEntity entries. The classes only store and return values;
 * nothing here parses, validates or computes anything. Every leaf field, counts and flags
 * included, is a String, so a caller reading play_num or goods_price must parse it and handle null
 * or non-numeric text itself. Walking down the tree needs a null check at each level, because d,
 * list and live_goods all start out null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * Adds one payload field, d, on top of BaseResponseModel; d stays null until setD is called.
 */
public class SelectShopDirectModel extends BaseResponseModel {
    private DirectBackDEntity d;

    public DirectBackDEntity getD() {
        return d;
    }

    public void setD(DirectBackDEntity d) {
        this.d = d;
    }

    /**
     * Static nested, so it can be created without an outer SelectShopDirectModel instance; it
     * holds only the list of records.
     */
    public static class DirectBackDEntity {
        private List<DirectBackVideoInfoDEntity> list;

        public List<DirectBackVideoInfoDEntity> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference as is, not a copy, so later changes to that list show
         * through getList.
         */
        public void setList(List<DirectBackVideoInfoDEntity> list) {
            this.list = list;
        }

        /**
         * One record in the list; all fifteen scalar fields are Strings, so no numeric range, date
         * format or URL shape is enforced here.
         */
        public static class DirectBackVideoInfoDEntity {
            private String  play_num;
            private String  share;
            private String anchor_live_user_total;
            private String anchor_live_like_total;
            private String anchor_live_title;
            private String anchor_live_img;
            private String anchor_live_log_create_time;
            private String anchor_live_log_playback_url;
            private String anchor_live_log_playback_status;
            private String anchor_live_log_number;
            private String anchor_live_log_id;
            private String anchor_live_onlines;
            /**
             * is_live and is_vote are text rather than boolean, so any flag check must compare
             * strings and decide for itself what a null value means.
             */
            private String is_live;
            private String is_vote;
            private String user_realname;
            /**
             * Goods for this record; it is null until set, and callers must tell that case apart
             * from an empty list.
             */
            private List<DirectBackGoodsDEntity> live_goods;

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

            /**
             * Like setList, this keeps the given reference rather than a copy.
             */
            public void setLive_goods(List<DirectBackGoodsDEntity> live_goods) {
                this.live_goods = live_goods;
            }

            /**
             * One goods entry; goods_price and goods_state are text as well, so a price such as
             * "12.50" reaches the caller unparsed and unrounded.
             */
            public static class DirectBackGoodsDEntity {
                private String act_catid;
                private String goods_id;
                private String goods_name;
                private String goods_price;
                private String goods_img;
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
