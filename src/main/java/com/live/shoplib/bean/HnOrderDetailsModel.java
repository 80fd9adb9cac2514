/*
 * Response model wrapping a list of HnOrderListBean orders under getD().getItems(); either d or
 * the list may be null.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HnOrderDetailsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<HnOrderListBean> items;

        public List<HnOrderListBean> getItems() {
            return items;
        }
    }
}
