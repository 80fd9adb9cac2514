package com.selvitec.live.model;

import android.net.Uri;
import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class TrainMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private Uri goods_img;
        private String goods_name;
        private Object[] gift_price;
        private String act_gid;
        private Collection<? extends E> goods_imgs;
        private int stock;
        private String view_num;
        private List<String> goods_detail;

        public Uri getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Object[] getGift_price() {
            return gift_price;
        }

        public String getAct_gid() {
            return act_gid;
        }

        public Collection<? extends E> getGoods_imgs() {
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
