/*
 * Response model listing posts under getD().getList().getItems(). Each ItemsBean carries title,
 * logo, intro, id, time and count strings plus per-user flags. Every count and flag is a String
 * except is_fabulous, which is an int.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class OfficeAnnoModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * list is a single ListBean wrapping the items, not a list itself, so reach entries
         * through getItems.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String title;
                /**
                 * comment_num, like_num and collect_num are text, so parse them before
                 * incrementing. For example, parsing "9" and adding one gives 10, while
                 * concatenating gives "91".
                 */
                private String comment_num;
                private String like_num;
                private String add_time;
                private String logo;
                private String intro;
                private String id;
                private String collect_num;
                /**
                 * my_like and my_collect are Strings with no setters, so a local toggle cannot be
                 * stored on this object.
                 */
                private String my_like;
                private String my_collect;
                /**
                 * An unassigned int reads as 0, so an absent value and zero look the same.
                 */
                private int is_fabulous;

                public String getTitle() {
                    return title;
                }

                public String getComment_num() {
                    return comment_num;
                }

                public String getLike_num() {
                    return like_num;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getLogo() {
                    return logo;
                }

                public String getIntro() {
                    return intro;
                }

                public String getId() {
                    return id;
                }

                public String getCollect_num() {
                    return collect_num;
                }

                public String getMy_like() {
                    return my_like;
                }

                public String getMy_collect() {
                    return my_collect;
                }

                public int getIs_fabulous() {
                    return is_fabulous;
                }
            }
        }
    }
}
