/*
 * Holds a parsed headline response nested as d → list → items, where each item is a title with a
 * label name. A caller walks getD().getList().getItems(), and any step in that chain may be null
 * if the response leaves it out.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeTouTiaoBean extends BaseResponseModel {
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

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String title;
                private String label_name;

                public String getTitle() {
                    return title;
                }

                public String getLabel_name() {
                    return label_name;
                }
            }
        }
    }
}
