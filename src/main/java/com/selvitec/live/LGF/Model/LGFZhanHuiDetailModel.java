/*
 * Wraps a response whose d field is a single flat DBean record rather than a list, so getD() hands
 * back the detail fields directly. d is null until setD runs.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

public class LGFZhanHuiDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Every field is a public mutable String, so money totals such as region_total_money and
         * grand_total_Profit, and times such as start_time, need parsing before use. Field names
         * keep their exact case, as in Put_forward_money.
         */
        public String id;
        public String table;
        public String card;
        public String phone;
        public String area;
        public String end_time;
        public String img;
        public String intro;
        public String name;
        public String notice;
        public String nickname;
        public String start_time;
        public String status;
        public String title;
        public String update_time;
        public String video_url;
        public String city;
        public String province;
        public String region_total_money;
        public String address;
        public String create_time;
        public String menu_ids;
        public String pid;
        public String user_front_img;
        public String user_back_img;
        public String user_register_ip;
        public String invite_name;
        public String invite_phone;
        public String check;
        public String business_licence_img;
        public String result;
        public String auth_type;
        public String token;
        public String Put_forward_money;
        public String Put_forward_through;
        public String grand_total_Profit;
        public String grand_total_through;


    }
}
