/*
 * Parsed detail of one trailer entry: the poster's user fields, media strings (video, background,
 * cover), content, failure time, view count and a list of linked goods. Only the follow flag and
 * the fan total have setters, so a screen can update them in place after a follow action without
 * reloading.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DirectTrailerDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * The follow flag and fan count are strings; change them through the setters after parsing
         * and converting the numbers.
         */
        private String is_follow;
        private String user_fans_total;
        private String user_id;
        private String user_nickname;
        private String user_avatar;
        /**
         * videos, background and videos_img are separate strings, so each may be absent on its
         * own.
         */
        private String videos;
        private String background;
        private String videos_img;
        private String content;
        /**
         * The failure time and view count are raw strings; parse them before comparing.
         */
        private String failure_time;
        private String view_num;
        /**
         * Holds a list of goods objects, not ids; may be null when no goods are linked.
         */
        private List<DirectTrailerDetailGoods> goods_id;

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getUser_fans_total() {
            return user_fans_total;
        }

        public void setUser_fans_total(String user_fans_total) {
            this.user_fans_total = user_fans_total;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getVideos() {
            return videos;
        }

        public String getBackground() {
            return background;
        }

        public String getVideos_img() {
            return videos_img;
        }

        public String getContent() {
            return content;
        }

        public String getFailure_time() {
            return failure_time;
        }

        public String getView_num() {
            return view_num;
        }

        public List<DirectTrailerDetailGoods> getGoods_id() {
            return goods_id;
        }

        /**
         * One linked goods entry with category id, goods id, image, name and price, all strings.
         */
        public static class DirectTrailerDetailGoods {
            private String act_catid;
            private String goods_id;
            private String goods_img;
            private String goods_name;
            private String goods_price;

            public String getAct_catid() {
                return act_catid;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }
        }
    }
}
