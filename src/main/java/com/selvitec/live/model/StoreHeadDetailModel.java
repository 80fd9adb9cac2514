/*
 * Models a store's header data. d mixes text fields (name, banner, video, phone, ids, three URL
 * strings and several flags kept as strings) with three int counters. It also holds a list of page
 * modules in shop_store_template. Each module has a title, description, background and
 * template_type string, plus a list of video entries and a list of goods tiles. Nothing in these
 * classes assigns a field, so every level and every list may be null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class StoreHeadDetailModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String video;
        private String store_banner;
        private String name;
        private String phone;
        private String user_id;
        private String charId;
        /**
         * anchor_is_live, is_follow and is_anchor are Strings, not booleans, so any flag test has
         * to compare text. Calling a method such as equals on a null value throws
         * NullPointerException.
         */
        private String anchor_is_live;
        private String coupon_url;
        private String promotion_url;
        private String storegift_url;
        private String id;
        private String is_follow;
        private String shop_icon;
        private String is_anchor;
        /**
         * fabulous, goods_sales and intention_order are ints that read as 0 when unset. In
         * SellerAllGoodsModel, by contrast, goods_sales is a String.
         */
        private int fabulous;
        private int goods_sales;
        private int intention_order;
        /**
         * Each element of this list is one module, and the list keeps whatever order the data
         * gives.
         */
        private List<ShopModuleEntity> shop_store_template;

        public String getVideo() {
            return video;
        }

        public String getStore_banner() {
            return store_banner;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCharId() {
            return charId;
        }

        public String getAnchor_is_live() {
            return anchor_is_live;
        }

        public String getCoupon_url() {
            return coupon_url;
        }

        public String getPromotion_url() {
            return promotion_url;
        }

        public String getStoregift_url() {
            return storegift_url;
        }

        public String getId() {
            return id;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public String getIs_anchor() {
            return is_anchor;
        }

        public int getFabulous() {
            return fabulous;
        }

        public int getGoods_sales() {
            return goods_sales;
        }

        public int getIntention_order() {
            return intention_order;
        }

        public List<ShopModuleEntity> getShop_store_template() {
            return shop_store_template;
        }

        public static class ShopModuleEntity {
            private String template_title;
            private String template_describe;
            private List<TemplateVideoEntity> template_video;
            private String template_background;
            private List<ShopGoodsModuleEntity> goods;
            /**
             * template_type is a plain String. Nothing here restricts which of template_video and
             * goods are filled for a given type, so a module may carry both, one or neither.
             */
            private String template_type;

            public String getTemplate_title() {
                return template_title;
            }

            public String getTemplate_describe() {
                return template_describe;
            }

            public List<TemplateVideoEntity> getTemplate_video() {
                return template_video;
            }

            public String getTemplate_background() {
                return template_background;
            }

            public List<ShopGoodsModuleEntity> getGoods() {
                return goods;
            }

            public String getTemplate_type() {
                return template_type;
            }

            /**
             * Each tile pairs goods_id with act_catid, the same pair carried by goods rows in
             * SellerAllGoodsModel and UserRecommendListModel.
             */
            public static class ShopGoodsModuleEntity {
                private String goods_img;
                private String goods_id;
                private String act_catid;

                public String getGoods_img() {
                    return goods_img;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }
            }

            public static class TemplateVideoEntity {
                private String img;
                private String video;
                private String id;
                private String share;
                /**
                 * anchor_live_log_number is a String like the other fields, so it needs parsing
                 * before any numeric use.
                 */
                private String anchor_live_log_number;

                public String getImg() {
                    return img;
                }

                public String getVideo() {
                    return video;
                }

                public String getId() {
                    return id;
                }

                public String getShare() {
                    return share;
                }

                public String getAnchor_live_log_number() {
                    return anchor_live_log_number;
                }
            }
        }
    }
}
