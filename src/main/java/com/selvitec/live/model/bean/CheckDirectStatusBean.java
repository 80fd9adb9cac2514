/*
 * Wraps a response whose d carries one string, anchor_is_live, a field that StoreHeadDetailModel
 * also exposes among its store data.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class CheckDirectStatusBean extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String anchor_is_live;

        public String getAnchor_is_live() {
            return anchor_is_live;
        }
    }
}
