package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class HnOrderDetailsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Collection<? extends E> items;

        public Collection<? extends E> getItems() {
            return items;
        }
    }
}
