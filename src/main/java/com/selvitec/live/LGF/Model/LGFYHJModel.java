/*
 * Wraps a response whose d field holds a flat list of YHJModel records, reached through
 * getD().getItems(). Both d and the list are null until their setters run. setItems keeps the
 * caller's list itself, so later changes to that list show through.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFYHJModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private List<YHJModel> items;

        public List<YHJModel> getItems() {
            return items;
        }

        public void setItems(List<YHJModel> items) {
            this.items = items;
        }

        public static class YHJModel {

            /**
             * All fields are public Strings, including counts, prices and times such as
             * total_count, coupon_price and end_time. Arithmetic or date comparison needs parsing
             * first, and a missing value stays null.
             */
            public String id;
            public String status;

            public String storeId;
            public String title;
            public String logo_img;
            public String type;
            public String total_count;
            public String remain_count;
            public String coupon_price;
            public String use_min_price;
            public String coupon_time;
            public String add_time;
            public String start_time;
            /**
             * Pairs such as is_permanent and is_permanent_msg, status and status_msg, or type and
             * type_msg keep a raw value beside a _msg companion; nothing here keeps each pair in
             * step.
             */
            public String is_permanent;
            public String is_permanent_msg;
            public String end_time;
            public String status_msg;
            public String is_del;
            public String is_del_msg;
            public String use_time;
            public String type_msg;
            public String coupon_is_del;
            public String cid;
            public String coupon_title;
            public String goods_id;
            public String goods_type_id;
            public String coupon_status;
            public String coupon_issue_status;
            public String coupon_issue_is_del;
            public String uid;
            public String utype;
            public String utype_msg;
            public String passcard;
            public String integral;


        }
    }
}
