/*
 * Parsed response whose items sit under d.list.items, with only an id per item.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class ExamAchievementModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Two levels wrap the items, and each level may be null.
         */
        private ListEntity list;

        public ListEntity getList() {
            return list;
        }

        public static class ListEntity {
            private List<ItemsEntity> items;

            public List<ItemsEntity> getItems() {
                return items;
            }

            public static class ItemsEntity {
                /**
                 * The id is the only field, kept as a string.
                 */
                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
