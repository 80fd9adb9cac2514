/*
 * Response model that nests a list three levels deep: getD().getList().getItems() yields ItemsBean
 * rows of avatar, nickname, content and add_time strings, with total held beside them. Each level
 * is a separate object, so d, list and items can each be null and must be checked in that order.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class CollectModel extends BaseResponseModel {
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
            private List<ItemsBean> items;
            /**
             * total is a String here, unlike the int total in DirectGoodsDetailsListModel, so
             * parse it before comparing or counting.
             */
            private String total;

            public List<ItemsBean> getItems() {
                return items;
            }

            public String getTotal() {
                return total;
            }

            public static class ItemsBean {
                private String user_avatar;
                private String add_time;
                private String user_nickname;
                private String content;

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
