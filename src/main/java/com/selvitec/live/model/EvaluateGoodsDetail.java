/*
 * Parsed response whose d holds a goods_list of entries with image, attribute text and goods id.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class EvaluateGoodsDetail extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Null when d has no goods_list array.
         */
        private List<GoodsListEntity> goods_list;

        public List<GoodsListEntity> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListEntity {
            private String goods_img;
            /**
             * The attribute text is a single raw string, not a structured map.
             */
            private String goods_attr;
            private String goods_id;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_attr() {
                return goods_attr;
            }

            public String getGoods_id() {
                return goods_id;
            }
        }
    }
}
