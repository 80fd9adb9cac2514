/*
 * A mutable pair of a type name and a list of GoodsTypeDetail entries, each holding a name and an
 * int id. Unlike the response models in this package, every field has a setter and the class does
 * not extend BaseResponseModel, so instances can be built directly in code.
 */
package com.selvitec.live.model.bean;

import java.util.List;

public class GoodsType {
    private String typeName;
    private List<GoodsTypeDetail> list;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<GoodsTypeDetail> getList() {
        return list;
    }

    /**
     * setList keeps the given list reference, so later changes to that list show through getList.
     */
    public void setList(List<GoodsTypeDetail> list) {
        this.list = list;
    }

    public static class GoodsTypeDetail {
        private String name;
        /**
         * id is an int, so an unset value reads as 0.
         */
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
