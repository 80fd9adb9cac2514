/*
 * Response model whose payload wraps a list of id and name pairs. getD returns a DEntity, and its
 * getList returns the GoodsTypeDEntity items.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class GoodsTypeModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class GoodsTypeDEntity {
        /**
         * Like any int field, this defaults to 0 when unset.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class DEntity {
        private List<GoodsTypeDEntity> list;

        public List<GoodsTypeDEntity> getList() {
            return list;
        }
    }
}
