package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class HnOrderDetailsModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<ItemsEntity> items;

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {
        }
    }
}
