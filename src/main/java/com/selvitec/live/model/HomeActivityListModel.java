/*
 * Carries a response whose payload d holds a Bean with a list of ActivityList entries, each an id,
 * a name and an image string. A caller reaches an entry through getD().getItems().get(i), with no
 * logic in between.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 首页活动列表
 */

public class HomeActivityListModel extends BaseResponseModel {

    private Bean d;

    public Bean getD() {
        return d;
    }

    public void setD(Bean d) {
        this.d = d;
    }

    public static class Bean {

        /**
         * Null when not set, so a loop over getItems() needs a null check; an empty list simply
         * yields no entries.
         */
        private List<ActivityList> items;

        public List<ActivityList> getItems() {
            return items;
        }

        public void setItems(List<ActivityList> items) {
            this.items = items;
        }

        public static class ActivityList {

            /**
             * Identifier kept as a String, so comparing ids must use equals rather than ==.
             */
            private String activity_id;
            private String name;
            private String act_img;

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAct_img() {
                return act_img;
            }

            public void setAct_img(String act_img) {
                this.act_img = act_img;
            }
        }
    }
}
