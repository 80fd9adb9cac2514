/*
 * Models a list response. d holds items, and each item records order_id, user_finance_log_id,
 * order_sn, create_time and pass_total. Beside the items sits a pass_amount_total string. All
 * values stay strings and are only read through getters.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class UserPassShopModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<UserPassShopDetailEntity> items;
        /**
         * pass_amount_total is stored apart from the items; nothing here sums the pass_total
         * values or checks it against them.
         */
        private String pass_amount_total;

        public List<UserPassShopDetailEntity> getItems() {
            return items;
        }

        public String getPass_amount_total() {
            return pass_amount_total;
        }

        public static class UserPassShopDetailEntity {
            private String order_id;
            private String user_finance_log_id;
            private String create_time;
            private String order_sn;
            private String pass_total;

            public String getOrder_id() {
                return order_id;
            }

            public String getUser_finance_log_id() {
                return user_finance_log_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getPass_total() {
                return pass_total;
            }
        }
    }
}
