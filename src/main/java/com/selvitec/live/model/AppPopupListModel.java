/*
 * Parsed response whose d wraps a list of popup entries, each with a type string and a background
 * image string.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class AppPopupListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Null when d has no items array; check it before iterating.
         */
        private List<AppPopupBean> items;

        public List<AppPopupBean> getItems() {
            return items;
        }

        public static class AppPopupBean {
            /**
             * The type is kept as a raw string, so compare it as text.
             */
            private String type;
            private String bg_img;

            public String getType() {
                return type;
            }

            public String getBg_img() {
                return bg_img;
            }
        }
    }
}
