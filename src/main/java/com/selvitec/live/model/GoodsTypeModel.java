package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsTypeModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class GoodsTypeDEntity {
        private boolean id;
        private String name;

        public boolean getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class DEntity {
        private Collection<? extends E> list;

        public Collection<? extends E> getList() {
            return list;
        }
    }
}
