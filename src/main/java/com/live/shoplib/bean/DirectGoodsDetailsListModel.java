package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class DirectGoodsDetailsListModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String items;
        private int total;

        public String getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }
    }
}
