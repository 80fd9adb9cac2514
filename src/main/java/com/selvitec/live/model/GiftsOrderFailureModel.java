/*
 * Response model whose payload exposes a single order_id string through getD().getOrder_id(),
 * where getD can be null.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GiftsOrderFailureModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String order_id;

        public String getOrder_id() {
            return order_id;
        }
    }
}
