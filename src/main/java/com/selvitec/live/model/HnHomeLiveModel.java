/*
 * Models a response payload as plain holders with no logic. The top-level class extends
 * BaseResponseModel and keeps one DirectBean in d, which holds a list of ItemsBean entries. A
 * reader goes through getD(), then getData(), then each item's getters. Every item value, counts
 * and flags included, is stored as a String, and any value not set reads as null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HnHomeLiveModel extends BaseResponseModel {

    /**
     * Null until set, and neither level has a default, so callers that chain getD().getData() need
     * a null check at each step.
     */
    private DirectBean d;

    public DirectBean getD() {
        return d;
    }

    public void setD(DirectBean d) {
        this.d = d;
    }


    /**
     * Its only content is the item list, exposed both as a public field and through the getter and
     * setter, so a write through either path is seen by the other.
     */
    public static class DirectBean {

        /**
         * Public and unguarded: null when never assigned, and setData stores the reference it is
         * given, so later changes to that list show through here.
         */
        public List<ItemsBean> data;

        public List<ItemsBean> getData() {
            return data;
        }

        public void setData(List<ItemsBean> data) {
            this.data = data;
        }

        /**
         * One list entry. Every field is a String, so counts such as the online, like or fan
         * totals must be parsed by callers: Integer.parseInt("12") gives 12, while a null or
         * non-numeric value throws NumberFormatException.
         */
        public static class ItemsBean {

            private String anchor_id;
            private String user_id;
            /**
             * A flag kept as text, so checks are string comparisons. A missing value reads as
             * null, so call equals on a constant rather than on this field to avoid a
             * NullPointerException.
             */
            private String anchor_is_live;
            private String anchor_live_img;
            private String anchor_live_onlines;
            private String anchor_live_user_total;
            private String anchor_live_log_number;
            private String anchor_live_title;
            /**
             * Stored independently of the playback status field below, and nothing here checks
             * that a URL is present when a status is set.
             */
            private String anchor_live_log_playback_url;
            private String anchor_live_log_playback_status;
            private String anchor_live_like_total;
            private String user_fans_total;
            private String anchor_live_log_id;
            private String user_nickname;
            private String user_avatar;

            /**
             * These accessors sit above the play_num declaration; Java lets a field be declared
             * after the methods that use it, so the order has no effect.
             */
            public String getPlay_num() {
                return play_num;
            }

            public void setPlay_num(String play_num) {
                this.play_num = play_num;
            }

            private String play_num;

            public String getAnchor_live_user_total() {
                return anchor_live_user_total;
            }

            public void setAnchor_live_user_total(String anchor_live_user_total) {
                this.anchor_live_user_total = anchor_live_user_total;
            }

            public String getAnchor_id() {
                return anchor_id;
            }

            public void setAnchor_id(String anchor_id) {
                this.anchor_id = anchor_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getAnchor_is_live() {
                return anchor_is_live;
            }

            public void setAnchor_is_live(String anchor_is_live) {
                this.anchor_is_live = anchor_is_live;
            }

            public String getAnchor_live_img() {
                return anchor_live_img;
            }

            public void setAnchor_live_img(String anchor_live_img) {
                this.anchor_live_img = anchor_live_img;
            }

            public String getAnchor_live_onlines() {
                return anchor_live_onlines;
            }

            public void setAnchor_live_onlines(String anchor_live_onlines) {
                this.anchor_live_onlines = anchor_live_onlines;
            }

            public String getAnchor_live_log_number() {
                return anchor_live_log_number;
            }

            public void setAnchor_live_log_number(String anchor_live_log_number) {
                this.anchor_live_log_number = anchor_live_log_number;
            }

            public String getAnchor_live_title() {
                return anchor_live_title;
            }

            public void setAnchor_live_title(String anchor_live_title) {
                this.anchor_live_title = anchor_live_title;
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

            public String getAnchor_live_like_total() {
                return anchor_live_like_total;
            }

            public void setAnchor_live_like_total(String anchor_live_like_total) {
                this.anchor_live_like_total = anchor_live_like_total;
            }

            public String getUser_fans_total() {
                return user_fans_total;
            }

            public void setUser_fans_total(String user_fans_total) {
                this.user_fans_total = user_fans_total;
            }

            public String getAnchor_live_log_id() {
                return anchor_live_log_id;
            }

            public void setAnchor_live_log_id(String anchor_live_log_id) {
                this.anchor_live_log_id = anchor_live_log_id;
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
        }
    }
}
