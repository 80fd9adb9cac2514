package com.selvitec.live.model;

import android.net.Uri;
import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class HomeNewRecommendShopModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class HomeShop {

        public static class HomeShopItem {
            private InfoEntity info;
            private List<ListEntity> list;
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
                private Bundle store_id;
                private String name;
                private Uri shop_icon;

                public Bundle getStore_id() {
                    return store_id;
                }

                public String getName() {
                    return name;
                }

                public Uri getShop_icon() {
                    return shop_icon;
                }
            }

            public static class ListEntity {
                private Bundle goods_id;
                private String act_catid;
                private Uri goods_img;

                public Bundle getGoods_id() {
                    return goods_id;
                }

                public String getAct_catid() {
                    return act_catid;
                }

                public Uri getGoods_img() {
                    return goods_img;
                }
            }
        }
    }

    public static class DEntity {
        private Collection<? extends E> inviter;
        private Collection<? extends E> agent;

        public Collection<? extends E> getInviter() {
            return inviter;
        }

        public Collection<? extends E> getAgent() {
            return agent;
        }
    }
}
