package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class TrainMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean implements Serializable {
        private String goods_img;
        private String goods_name;
        private String gift_price;
        private String act_gid;
        private List<String> goods_imgs;
        private int stock;
        private String view_num;
        private List<String> goods_detail;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGift_price() {
            return gift_price;
        }

        public String getAct_gid() {
            return act_gid;
        }

        public List<String> getGoods_imgs() {
            return goods_imgs;
        }

        public int getStock() {
            return stock;
        }

        public String getView_num() {
            return view_num;
        }

        public List<String> getGoods_detail() {
            return goods_detail;
        }
    }
}
