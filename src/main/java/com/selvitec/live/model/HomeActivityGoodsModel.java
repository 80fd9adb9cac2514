package com.selvitec.live.model;

import android.net.Uri;
import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;
import java.net.URL;
import java.util.List;

public class HomeActivityGoodsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class Bean {
        private Uri act_img;
        private Bundle title;
        private String start_time;
        private String end_time;
        private Bundle video;
        private List<ActivityListGoods> data;

        public Uri getAct_img() {
            return act_img;
        }

        public Bundle getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public Bundle getVideo() {
            return video;
        }

        public List<ActivityListGoods> getData() {
            return data;
        }

        public static class ActivityListGoods {
            private Bundle cate_img;
            private List<ActivityListGoodsItem> goods_list;
            private Bundle name;
            private Bundle act_goods_cate_id;
            private Bundle activity_id;

            public Bundle getCate_img() {
                return cate_img;
            }

            public List<ActivityListGoodsItem> getGoods_list() {
                return goods_list;
            }

            public Bundle getName() {
                return name;
            }

            public Bundle getAct_goods_cate_id() {
                return act_goods_cate_id;
            }

            public Bundle getActivity_id() {
                return activity_id;
            }

            public static class ActivityListGoodsItem {
                private String goods_name;
                private URL goods_img;
                private String goods_price;
                private String goods_store_price;
                private Bundle goods_id;
                private String act_catid;

                public String getGoods_name() {
                    return goods_name;
                }

                public URL getGoods_img() {
                    return goods_img;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_store_price() {
                    return goods_store_price;
                }

                public Bundle getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }
            }
        }
    }

    public static class DEntity {
        private List<Bean.ActivityListGoods> data;

        public List<Bean.ActivityListGoods> getData() {
            return data;
        }
    }
}
