package com.selvitec.live.model;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;
import java.net.URL;
import java.util.List;

public class DirectTrailerListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class DirectTrailerBean {

            public static class DirectTrailerDetail {
                private String id;
                private URL background;
                private List<String> imgs;
                private Bundle title;
                private String content;
                private List<DirectTrailerGoodsDetail> goods_id;
                private String videos;
                private String videos_img;
                private String failure_time;
                private String status;
                private String view_num;
                private String add_time;
                private boolean loseEffect;
                private String status_tip;

                public String getId() {
                    return id;
                }

                public URL getBackground() {
                    return background;
                }

                public List<String> getImgs() {
                    return imgs;
                }

                public Bundle getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public List<DirectTrailerGoodsDetail> getGoods_id() {
                    return goods_id;
                }

                public String getVideos() {
                    return videos;
                }

                public String getVideos_img() {
                    return videos_img;
                }

                public String getFailure_time() {
                    return failure_time;
                }

                public String getStatus() {
                    return status;
                }

                public String getView_num() {
                    return view_num;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public boolean isLoseEffect() {
                    return loseEffect;
                }

                public String getStatus_tip() {
                    return status_tip;
                }

                public static class DirectTrailerGoodsDetail {
                    private boolean goods_id;
                    private boolean goods_img;
                    private boolean act_catid;
                    private String goods_price;

                    public boolean getGoods_id() {
                        return goods_id;
                    }

                    public boolean getGoods_img() {
                        return goods_img;
                    }

                    public boolean getAct_catid() {
                        return act_catid;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }
                }
            }
        }

        public static class ListBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String failure_time;
                private boolean loseEffect;

                public String getFailure_time() {
                    return failure_time;
                }

                public void setLoseEffect(boolean loseEffect) {
                    this.loseEffect = loseEffect;
                }
            }
        }
    }
}
