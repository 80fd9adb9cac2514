/*
 * Carries a response whose payload d is one DEntity of flag and id strings, reached through
 * getD(); there are no lists and no logic, and d is null until set.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HomeScanCodeModel extends BaseResponseModel {
    private DEntity d;


    public void setD(DEntity d) {
        this.d = d;
    }


    public DEntity getD() {
        return d;
    }

    /**
     * Fields are public and also have getters and setters, so a value can be read or written
     * either way with the same result. Flags are text, so a check should call equals on a constant
     * rather than on the field; a null flag then gives false instead of a NullPointerException.
     */
    public static class DEntity {

        public String is_anchor;  //是否有直播权限
        public String anchor_id;
        public String anchor_is_live;    //是否正在直播

        /**
         * Its mixed-case name is repeated in getUser_have_Store and setUser_have_Store, so callers
         * must use that exact casing.
         */
        public String user_have_Store;  //用户有配送权限
        public String anchor_have_preview; // 有预告
        public String livepreview_id; // 预告id
        /**
         * store_id and user_id are plain strings with no link to the flags above, and nothing here
         * keeps an id and its related flag consistent.
         */
        public String store_id;
        public String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getLivepreview_id() {
            return livepreview_id;
        }

        public void setLivepreview_id(String livepreview_id) {
            this.livepreview_id = livepreview_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getUser_have_Store() {
            return user_have_Store;
        }

        public void setUser_have_Store(String user_have_Store) {
            this.user_have_Store = user_have_Store;
        }

        public String getAnchor_have_preview() {
            return anchor_have_preview;
        }

        public void setAnchor_have_preview(String anchor_have_preview) {
            this.anchor_have_preview = anchor_have_preview;
        }

        public String getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(String is_anchor) {
            this.is_anchor = is_anchor;
        }

        public String getAnchor_is_live() {
            return anchor_is_live;
        }

        public void setAnchor_is_live(String anchor_is_live) {
            this.anchor_is_live = anchor_is_live;
        }


    }
}
