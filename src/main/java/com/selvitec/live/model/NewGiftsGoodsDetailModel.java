/*
 * Response model for one goods item: getD returns a DEntity with image, name, price and id
 * strings, plus lists of image and detail strings.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class NewGiftsGoodsDetailModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    /**
     * Serializable but declares no serialVersionUID, so the JVM derives one from the class shape,
     * and adding or removing a field makes older serialized forms unreadable. The list objects it
     * holds must also be serializable, or writing fails with NotSerializableException.
     */
    public static class DEntity implements Serializable {
        private String goods_img;
        private String goods_name;
        private String gift_price;
        private String act_gid;
        private List<String> goods_imgs;
        private List<String> goods_detail;

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGift_price() {
            return gift_price;
        }

        public String getAct_gid() {
            return act_gid;
        }

        public List<String> getGoods_imgs() {
            return goods_imgs;
        }

        public List<String> getGoods_detail() {
            return goods_detail;
        }
    }
}
