/*
 * Models a recommendation list nested as d, then list, then items, so each entry is reached with
 * getD().getList().getItems(). Each RecommendDetail describes one post: text, author name and
 * avatar, media (an imgs list and a single videos string), timing and status strings, plus a
 * goods_id list of linked goods. RecommendDetail and GoodsIdBean implement Serializable but DBean
 * and RecommendBean do not. A single entry can therefore be serialized on its own, while
 * serializing either wrapper throws NotSerializableException.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class UserRecommendListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private RecommendBean list;

        public RecommendBean getList() {
            return list;
        }

        public static class RecommendBean {
            private List<RecommendDetail> items;

            public List<RecommendDetail> getItems() {
                return items;
            }

            public static class RecommendDetail implements Serializable {
                /**
                 * Despite its name, goods_id is a list of GoodsIdBean objects, not an id string.
                 * Each element carries its own goods_id string alongside act_catid, name, image
                 * and prices.
                 */
                private List<GoodsIdBean> goods_id;
                private String content;
                private String background;
                private String user_avatar;
                private String user_nickname;
                private String title;
                private String uid;
                private String view_num;
                private String id;
                /**
                 * imgs is a List<String> that can hold several images, while videos is one String.
                 */
                private List<String> imgs;
                private String videos;
                private String is_red_tip;
                private String shop_icon;
                private String name;
                /**
                 * add_time and failure_time are raw strings. Nothing here compares them, or maps
                 * status to status_tip.
                 */
                private String add_time;
                private String failure_time;
                private String status_tip;
                private String status;

                public List<GoodsIdBean> getGoods_id() {
                    return goods_id;
                }

                public String getContent() {
                    return content;
                }

                public String getBackground() {
                    return background;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public String getTitle() {
                    return title;
                }

                public String getUid() {
                    return uid;
                }

                public String getView_num() {
                    return view_num;
                }

                public String getId() {
                    return id;
                }

                public List<String> getImgs() {
                    return imgs;
                }

                public String getVideos() {
                    return videos;
                }

                public String getIs_red_tip() {
                    return is_red_tip;
                }

                public String getShop_icon() {
                    return shop_icon;
                }

                public String getName() {
                    return name;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getFailure_time() {
                    return failure_time;
                }

                public String getStatus_tip() {
                    return status_tip;
                }

                public String getStatus() {
                    return status;
                }

                /**
                 * GoodsIdBean has to stay Serializable because RecommendDetail's goods_id list
                 * holds it. A non-empty list of a non-serializable type would make serializing a
                 * RecommendDetail throw NotSerializableException.
                 */
                public static class GoodsIdBean implements Serializable {
                    private String goods_id;
                    private String act_catid;
                    private String share;
                    private String goods_name;
                    private String goods_img;
                    /**
                     * goods_price and max_price are both strings; nothing here parses them or
                     * checks their order.
                     */
                    private String goods_price;
                    private String max_price;

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getAct_catid() {
                        return act_catid;
                    }

                    public String getShare() {
                        return share;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public String getGoods_img() {
                        return goods_img;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }

                    public String getMax_price() {
                        return max_price;
                    }
                }
            }
        }
    }
}
