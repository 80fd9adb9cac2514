/*
 * Response model whose d payload holds one cart_id string; it has getters only, so its values come
 * from parsing the response.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class AddCarModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String cart_id;

        public String getCart_id() {
            return cart_id;
        }
    }
}
