/*
 * Parsed response whose d is a list of titled groups, each group holding its own list of goods
 * rows with image, name, count, price and act_gid strings.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class AchorTrainModel extends BaseResponseModel {
    /**
     * Either the outer list or a group's inner list may be null if the response leaves it out.
     */
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public static class DBean {
        private List<ListBean> list;
        private String title;

        public List<ListBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Serializable so a whole row can be placed into an Intent or Bundle.
         */
        public static class ListBean implements Serializable {
            private String goods_img;
            private String goods_name;
            /**
             * Counts and prices are kept as raw strings, as received; parse them before doing any
             * arithmetic.
             */
            private String pink_num;
            private String gift_price;
            private String act_gid;

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPink_num() {
                return pink_num;
            }

            public String getGift_price() {
                return gift_price;
            }

            public String getAct_gid() {
                return act_gid;
            }
        }
    }
}
