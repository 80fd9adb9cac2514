package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class DirectGoodsDetailsListModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Collection<? extends E> items;
        private int total;

        public Collection<? extends E> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }
    }
}
