/*
 * Parsed trailer list. The entries sit under d.list.items, and each level may be null. Each entry
 * and its nested goods are Serializable so an entry can be passed whole between screens.
 * loseEffect is the only field with a setter, so client code can mark an entry after parsing.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class DirectTrailerListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Wraps the items list one level deeper; check both d and list for null before reading
         * items.
         */
        private DirectTrailerBean list;

        public DirectTrailerBean getList() {
            return list;
        }

        public static class DirectTrailerBean {
            private List<DirectTrailerDetail> items;

            public List<DirectTrailerDetail> getItems() {
                return items;
            }

            /**
             * Serializable so a whole entry can go into an Intent or Bundle.
             */
            public static class DirectTrailerDetail implements Serializable {
                private String id;
                private String background;
                /**
                 * A list of image strings, separate from background and videos_img.
                 */
                private List<String> imgs;
                private String title;
                private String content;
                /**
                 * Holds goods objects, not ids; the element type must stay Serializable along with
                 * this class.
                 */
                private List<DirectTrailerGoodsDetail> goods_id;
                private String videos;
                private String videos_img;
                private String failure_time;
                private String status;
                private String view_num;
                private String add_time;
                /**
                 * A plain boolean that defaults to false when not set; the setter lets client code
                 * change it after parsing.
                 */
                private boolean loseEffect;
                /**
                 * A status text kept apart from the raw status string.
                 */
                private String status_tip;

                public String getId() {
                    return id;
                }

                public String getBackground() {
                    return background;
                }

                public List<String> getImgs() {
                    return imgs;
                }

                public String getTitle() {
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

                public void setLoseEffect(boolean loseEffect) {
                    this.loseEffect = loseEffect;
                }

                public String getStatus_tip() {
                    return status_tip;
                }

                /**
                 * Must stay Serializable, because it is reachable from the Serializable entry; a
                 * member that is not serializable would make serializing the entry fail.
                 */
                public static class DirectTrailerGoodsDetail implements Serializable {
                    private String goods_id;
                    private String goods_img;
                    private String act_catid;
                    private String goods_price;

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public String getGoods_img() {
                        return goods_img;
                    }

                    public String getAct_catid() {
                        return act_catid;
                    }

                    public String getGoods_price() {
                        return goods_price;
                    }
                }
            }
        }
    }
}
