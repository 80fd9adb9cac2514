package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsTypeModel extends BaseResponseModel {
    private GoodsTypeDEntity d;

    public GoodsTypeDEntity getD() {
        return d;
    }

    public static class GoodsTypeDEntity {
        private int id;
        private String name;
        private String list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getList() {
            return list;
        }
    }
}
