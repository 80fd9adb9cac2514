/*
 * Response model for an income listing: getD returns a DEntity holding a list of
 * IncomeDetailEntity rows plus three total strings. Each row carries order ids, a log id, a time,
 * a type, a nickname, a remark, and its own cash and pass amounts.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class IncomeDetail extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<IncomeDetailEntity> items;
        /**
         * The totals are Strings supplied alongside the list; this class never derives them from
         * items.
         */
        private String pass_amount_total;
        private String amount_total;
        private String cash_amount_total;

        public List<IncomeDetailEntity> getItems() {
            return items;
        }

        public String getPass_amount_total() {
            return pass_amount_total;
        }

        public String getAmount_total() {
            return amount_total;
        }

        public String getCash_amount_total() {
            return cash_amount_total;
        }

        public static class IncomeDetailEntity {
            private String order_id;
            private String shop_store_finance_log_id;
            private String create_time;
            /**
             * user_amount_type is a raw String with no mapping in this class.
             */
            private String user_amount_type;
            private String user_wx_nickname;
            private String remark;
            private String consume;
            private String order_sn;
            /**
             * Row amounts stay as text, so use a decimal type when summing. For example, parsing
             * "1.10" and "2.20" as BigDecimal gives 3.30, while double gives 3.3000000000000003.
             */
            private String cash_total;
            private String pass_total;

            public String getOrder_id() {
                return order_id;
            }

            public String getShop_store_finance_log_id() {
                return shop_store_finance_log_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUser_amount_type() {
                return user_amount_type;
            }

            public String getUser_wx_nickname() {
                return user_wx_nickname;
            }

            public String getRemark() {
                return remark;
            }

            public String getConsume() {
                return consume;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCash_total() {
                return cash_total;
            }

            public String getPass_total() {
                return pass_total;
            }
        }
    }
}
