/*
 * Response model for one activity page: getD returns a Bean holding an image, title, start and end
 * times, a video string and a list of categories. Each ActivityListGoods category has its own
 * image, name and ids plus a goods_list of ActivityListGoodsItem entries. To reach a single goods
 * item, callers walk from Bean to data to goods_list.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeActivityGoodsModel extends BaseResponseModel {
    private Bean d;

    public Bean getD() {
        return d;
    }

    public static class Bean {
        private String act_img;
        private String title;
        /**
         * Start and end times are plain Strings; this class does not parse or compare them.
         */
        private String start_time;
        private String end_time;
        private String video;
        /**
         * getData returns this list itself, which may be null if nothing assigned it.
         */
        private List<ActivityListGoods> data;

        public String getAct_img() {
            return act_img;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getVideo() {
            return video;
        }

        public List<ActivityListGoods> getData() {
            return data;
        }

        public static class ActivityListGoods {
            private String cate_img;
            private List<ActivityListGoodsItem> goods_list;
            private String name;
            /**
             * Category and activity ids are Strings, as are the item-level act_catid values, so
             * matching them needs equals, not ==.
             */
            private String act_goods_cate_id;
            private String activity_id;

            public String getCate_img() {
                return cate_img;
            }

            public List<ActivityListGoodsItem> getGoods_list() {
                return goods_list;
            }

            public String getName() {
                return name;
            }

            public String getAct_goods_cate_id() {
                return act_goods_cate_id;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public static class ActivityListGoodsItem {
                private String goods_name;
                private String goods_img;
                /**
                 * goods_price and goods_store_price are two separate String prices; neither is
                 * parsed or compared here.
                 */
                private String goods_price;
                private String goods_store_price;
                private String goods_id;
                private String act_catid;

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_store_price() {
                    return goods_store_price;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }
            }
        }
    }
}
