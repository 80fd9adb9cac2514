/*
 * Response model for a store's editable profile and layout: d carries contact and address fields,
 * images, a video, a string list called table, and shop_store_template, a list of layout modules.
 * Profile fields are read-only, while ShopModule and its nested VideoInfo and GoodsInfo have
 * setters, so module content can be changed directly on the parsed objects. Values are strings
 * throughout, and any list the response omits stays null rather than empty.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class StoreEditModel extends BaseResponseModel {
    /**
     * Null when the response has no d object.
     */
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Ordered list of layout modules; each module's template_type is a raw string that this
         * class does not interpret.
         */
        private List<ShopModule> shop_store_template;
        private String name;
        private List<String> table;
        private String phone;
        private String real_name;
        /**
         * The region arrives as three separate strings alongside the free-text address.
         */
        private String province;
        private String city;
        private String district;
        /**
         * shop_icon, store_banner and img are single strings, passed through in whatever form they
         * were received.
         */
        private String shop_icon;
        private String store_banner;
        private String img;
        private String video;
        private String address;

        public List<ShopModule> getShop_store_template() {
            return shop_store_template;
        }

        public String getName() {
            return name;
        }

        public List<String> getTable() {
            return table;
        }

        public String getPhone() {
            return phone;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public String getStore_banner() {
            return store_banner;
        }

        public String getImg() {
            return img;
        }

        public String getVideo() {
            return video;
        }

        public String getAddress() {
            return address;
        }

        /**
         * One layout module. Title, description, background, type, image and both lists can be
         * replaced through setters, which store the given value or list reference directly on the
         * parsed object.
         */
        public static class ShopModule {
            private String template_describe;
            /**
             * Videos shown by this module. Null when the response omits it; setTemplate_video
             * keeps the caller's own list, so later changes to that list show up here.
             */
            private List<VideoInfo> template_video;
            private String template_img;
            private String template_title;
            private String template_background;
            private String template_type;
            /**
             * Goods entries attached to this module, under the same null and shared-reference
             * rules as template_video.
             */
            private List<GoodsInfo> goods;
            /**
             * This goods_id belongs to the module itself, separate from the goods_id inside each
             * GoodsInfo entry, and it has no setter.
             */
            private String goods_id;

            public String getTemplate_describe() {
                return template_describe;
            }

            public void setTemplate_describe(String template_describe) {
                this.template_describe = template_describe;
            }

            public List<VideoInfo> getTemplate_video() {
                return template_video;
            }

            public void setTemplate_video(List<VideoInfo> template_video) {
                this.template_video = template_video;
            }

            public void setTemplate_img(String template_img) {
                this.template_img = template_img;
            }

            public String getTemplate_title() {
                return template_title;
            }

            public void setTemplate_title(String template_title) {
                this.template_title = template_title;
            }

            public String getTemplate_background() {
                return template_background;
            }

            public void setTemplate_background(String template_background) {
                this.template_background = template_background;
            }

            public String getTemplate_type() {
                return template_type;
            }

            public void setTemplate_type(String template_type) {
                this.template_type = template_type;
            }

            public List<GoodsInfo> getGoods() {
                return goods;
            }

            /**
             * Replaces the whole goods list; mutating the list returned by getGoods edits entries
             * in place instead.
             */
            public void setGoods(List<GoodsInfo> goods) {
                this.goods = goods;
            }

            public String getGoods_id() {
                return goods_id;
            }

            /**
             * One video entry: five strings, each with a getter and setter pair.
             */
            public static class VideoInfo {
                private String video;
                private String img;
                private String id;
                private String share;
                private String anchor_live_log_number;

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getShare() {
                    return share;
                }

                public void setShare(String share) {
                    this.share = share;
                }

                public String getAnchor_live_log_number() {
                    return anchor_live_log_number;
                }

                public void setAnchor_live_log_number(String anchor_live_log_number) {
                    this.anchor_live_log_number = anchor_live_log_number;
                }
            }

            /**
             * One goods entry in a module: id, image and act_catid, all editable strings.
             */
            public static class GoodsInfo {
                private String goods_id;
                private String goods_img;
                private String act_catid;

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_img() {
                    return goods_img;
                }

                public void setGoods_img(String goods_img) {
                    this.goods_img = goods_img;
                }

                public String getAct_catid() {
                    return act_catid;
                }

                public void setAct_catid(String act_catid) {
                    this.act_catid = act_catid;
                }
            }
        }
    }
}
