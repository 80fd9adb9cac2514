/*
 * Response model whose d holds a list named type of name and id string pairs; both the list and
 * each value stay null if the response omits them.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class StoreColModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<StoreColDEntity> type;

        public List<StoreColDEntity> getType() {
            return type;
        }

        public static class StoreColDEntity {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }
    }
}
