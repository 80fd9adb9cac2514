package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class GoodsTypeModel extends BaseResponseModel {
    private GoodsTypeDEntity d;

    public GoodsTypeDEntity getD() {
        return d;
    }

    public static class GoodsTypeDEntity {
        private int id;
        private String name;
        private List<GoodsTypeDEntity> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GoodsTypeDEntity> getList() {
            return list;
        }
    }
}
