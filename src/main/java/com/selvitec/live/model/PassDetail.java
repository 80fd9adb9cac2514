/*
 * Response model for a record listing: getD returns a DEntity with a total string and a
 * record_list PassEntity. The PassEntity's items are PassDetailEntity rows holding a time,
 * nickname, goods name and total price.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class PassDetail extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * record_list is one PassEntity wrapping the rows, not a list. amount_total sits beside it
         * and is not derived from the rows here.
         */
        private PassEntity record_list;
        private String amount_total;

        public PassEntity getRecord_list() {
            return record_list;
        }

        public String getAmount_total() {
            return amount_total;
        }

        public static class PassEntity {
            private List<PassDetailEntity> items;

            public List<PassDetailEntity> getItems() {
                return items;
            }

            public static class PassDetailEntity {
                private String create_time;
                private String nickname;
                private String goods_name;
                private String total_price;

                public String getCreate_time() {
                    return create_time;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getTotal_price() {
                    return total_price;
                }
            }
        }
    }
}
