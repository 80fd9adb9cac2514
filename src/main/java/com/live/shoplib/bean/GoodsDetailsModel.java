/*
 * Read-only response model for one goods entry, grouping store, goods, activity, dialogue, a
 * comment list, sku specs, a share string and an is_fabulous int under d. Each nested entity is
 * its own object, so a chain like getD().getGoods().getGoods_price() needs a null check at every
 * step. Most numeric values are strings; only is_fabulous, ActivityEntity's type and time, and
 * CommentEntity's is_fabulous are ints, and each reads 0 when never assigned.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;
import com.selvitec.live.model.GoodsEditModel;

import java.util.List;

public class GoodsDetailsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private StoreEntity store;
        private GoodsEntity goods;
        private ActivityEntity activity;
        private String share;
        private DialogueEntity dialogue;
        /**
         * comment may be null rather than empty, so check it before iterating.
         */
        private List<CommentEntity> comment;
        /**
         * Same element type as the sku list in ExhibitGoodsDetailModel, so spec-handling code can
         * take either list.
         */
        private List<GoodsEditModel.Goods.GoodsSpecDetail> sku;
        /**
         * A top-level int, separate from StoreEntity.fabulous and GoodsEntity.goods_fabulous,
         * which are strings.
         */
        private int is_fabulous;

        public StoreEntity getStore() {
            return store;
        }

        public GoodsEntity getGoods() {
            return goods;
        }

        public ActivityEntity getActivity() {
            return activity;
        }

        public String getShare() {
            return share;
        }

        public DialogueEntity getDialogue() {
            return dialogue;
        }

        public List<CommentEntity> getComment() {
            return comment;
        }

        public List<GoodsEditModel.Goods.GoodsSpecDetail> getSku() {
            return sku;
        }

        public int getIs_fabulous() {
            return is_fabulous;
        }

        /**
         * Store block; fabulous and goods_sales are strings, so counts must be parsed before any
         * arithmetic.
         */
        public static class StoreEntity {
            private String partner_id;
            private String store_id;
            private String shop_icon;
            private String store_name;
            private String fabulous;
            private String goods_sales;

            public String getPartner_id() {
                return partner_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getShop_icon() {
                return shop_icon;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getFabulous() {
                return fabulous;
            }

            public String getGoods_sales() {
                return goods_sales;
            }
        }

        /**
         * Goods block holding both goods_imgs (a list) and goods_img (one string), plus
         * goods_price and goods_max_price as a string range and goods_stock as text.
         */
        public static class GoodsEntity {
            private String goods_id;
            private String goods_name;
            private String goods_video;
            private String goods_store_price;
            private List<String> goods_imgs;
            private String view_num;
            private String goods_stock;
            private String goods_state;
            private String goods_price;
            private String goods_max_price;
            private String shop_fee;
            private String supplier_id;
            /**
             * goods_detail and goods_promise are lists of strings, and each may be null.
             */
            private List<String> goods_detail;
            /**
             * Here goods_fabulous is a String, while the field of the same name in GoodsListModel
             * is an int, so values need converting to move between them.
             */
            private String goods_fabulous;
            private List<String> goods_promise;
            private String goods_img;
            private String act_catid;
            /**
             * store_id also appears in StoreEntity; they are separate fields, and this class does
             * not keep them in sync.
             */
            private String store_id;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_video() {
                return goods_video;
            }

            public String getGoods_store_price() {
                return goods_store_price;
            }

            public List<String> getGoods_imgs() {
                return goods_imgs;
            }

            public String getView_num() {
                return view_num;
            }

            public String getGoods_stock() {
                return goods_stock;
            }

            public String getGoods_state() {
                return goods_state;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_max_price() {
                return goods_max_price;
            }

            public String getShop_fee() {
                return shop_fee;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public List<String> getGoods_detail() {
                return goods_detail;
            }

            public String getGoods_fabulous() {
                return goods_fabulous;
            }

            public List<String> getGoods_promise() {
                return goods_promise;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getAct_catid() {
                return act_catid;
            }

            public String getStore_id() {
                return store_id;
            }
        }

        /**
         * Activity block that mixes int type and time with string num, is_discount, goods_price
         * and price.
         */
        public static class ActivityEntity {
            private String num;
            /**
             * type is an int, and 0 is both its default and a possible value, so an unset block
             * cannot be told apart from type 0.
             */
            private int type;
            private String is_discount;
            private String goods_price;
            private String price;
            private int time;

            public String getNum() {
                return num;
            }

            public int getType() {
                return type;
            }

            public String getIs_discount() {
                return is_discount;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getPrice() {
                return price;
            }

            public int getTime() {
                return time;
            }
        }

        /**
         * Dialogue block with status, store_uid, name and charId; it is a separate type from
         * OrderModel.DialogueEntity, which has user_name in place of status.
         */
        public static class DialogueEntity {
            private String status;
            private String store_uid;
            private String name;
            private String charId;

            public String getStatus() {
                return status;
            }

            public String getStore_uid() {
                return store_uid;
            }

            public String getName() {
                return name;
            }

            public String getCharId() {
                return charId;
            }
        }

        /**
         * One comment: author avatar and name, content, attr text, an img list, create_time, grade
         * and id, all strings except is_fabulous and the list.
         */
        public static class CommentEntity {
            private String fabulous;
            /**
             * int is_fabulous sits beside string fabulous; they are separate fields, and neither
             * is derived from the other here.
             */
            private int is_fabulous;
            private String user_avatar;
            private String user_name;
            private String content;
            private String attr;
            /**
             * img may be null, so check it before iterating.
             */
            private List<String> img;
            private String create_time;
            private String grade;
            private String id;

            public String getFabulous() {
                return fabulous;
            }

            public int getIs_fabulous() {
                return is_fabulous;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getContent() {
                return content;
            }

            public String getAttr() {
                return attr;
            }

            public List<String> getImg() {
                return img;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getGrade() {
                return grade;
            }

            public String getId() {
                return id;
            }
        }
    }
}
