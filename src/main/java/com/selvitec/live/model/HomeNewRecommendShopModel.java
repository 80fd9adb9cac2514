/*
 * Response model with two lists of the same shape, inviter and agent, under getD. Each
 * HomeShopItem pairs an InfoEntity (store id, name, icon) with a list of ListEntity goods and a
 * type string, so code that reads one list can read the other.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeNewRecommendShopModel extends BaseResponseModel {
    private HomeShop d;

    public HomeShop getD() {
        return d;
    }

    public static class HomeShop {
        /**
         * Both lists hold HomeShopItem entries, and either one may be null independently of the
         * other.
         */
        private List<HomeShopItem> inviter;
        private List<HomeShopItem> agent;

        public List<HomeShopItem> getInviter() {
            return inviter;
        }

        public List<HomeShopItem> getAgent() {
            return agent;
        }

        public static class HomeShopItem {
            private InfoEntity info;
            private List<ListEntity> list;
            /**
             * type is a raw String; nothing here maps it to a fixed set of values.
             */
            private String type;

            public InfoEntity getInfo() {
                return info;
            }

            public List<ListEntity> getList() {
                return list;
            }

            public String getType() {
                return type;
            }

            public static class InfoEntity {
                private String store_id;
                private String name;
                private String shop_icon;

                public String getStore_id() {
                    return store_id;
                }

                public String getName() {
                    return name;
                }

                public String getShop_icon() {
                    return shop_icon;
                }
            }

            public static class ListEntity {
                /**
                 * Goods ids are Strings, so compare them with equals.
                 */
                private String goods_id;
                private String act_catid;
                private String goods_img;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }

                public String getGoods_img() {
                    return goods_img;
                }
            }
        }
    }
}
