/*
 * Response model whose payload is a list of entries that each carry only a name. getD may return
 * null or an empty list.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class GoodsServiceModel extends BaseResponseModel {
    private List<DEntity> d;

    public List<DEntity> getD() {
        return d;
    }

    public static class DEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
