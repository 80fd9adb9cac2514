package com.selvitec.live.model;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class OfficeAnnoModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private Collection<? extends E> items;

            public Collection<? extends E> getItems() {
                return items;
            }

            public static class ItemsBean {
                private Bundle title;
                private boolean comment_num;
                private boolean like_num;
                private String add_time;
                private Bundle logo;
                private String intro;
                private Bundle id;
                private Bundle collect_num;
                private Bundle my_like;
                private Bundle my_collect;
                private Bundle is_fabulous;

                public Bundle getTitle() {
                    return title;
                }

                public boolean getComment_num() {
                    return comment_num;
                }

                public boolean getLike_num() {
                    return like_num;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public Bundle getLogo() {
                    return logo;
                }

                public String getIntro() {
                    return intro;
                }

                public Bundle getId() {
                    return id;
                }

                public Bundle getCollect_num() {
                    return collect_num;
                }

                public Bundle getMy_like() {
                    return my_like;
                }

                public Bundle getMy_collect() {
                    return my_collect;
                }

                public Bundle getIs_fabulous() {
                    return is_fabulous;
                }
            }
        }
    }
}
