/*
 * Extends the d payload of NewGiftsGoodsDetailModel with an int stock and a string view_num, so
 * every getter of that parent entity is also available on getD().
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class TrainMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean extends NewGiftsGoodsDetailModel.DEntity {
        private int stock;
        private String view_num;

        public int getStock() {
            return stock;
        }

        public String getView_num() {
            return view_num;
        }
    }
}
