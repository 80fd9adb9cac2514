package com.selvitec.live.model;

import android.net.Uri;
import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class AchorTrainModel extends BaseResponseModel {
    private List<T> d;

    public List<T> getD() {
        return d;
    }

    public static class DBean {
        private String title;
        private List<T> list;

        public String getTitle() {
            return title;
        }

        public List<T> getList() {
            return list;
        }

        public static class ListBean {
            private Uri goods_img;
            private String goods_name;
            private String pink_num;
            private String gift_price;
            private boolean act_gid;

            public Uri getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPink_num() {
                return pink_num;
            }

            public String getGift_price() {
                return gift_price;
            }

            public boolean getAct_gid() {
                return act_gid;
            }
        }
    }
}
