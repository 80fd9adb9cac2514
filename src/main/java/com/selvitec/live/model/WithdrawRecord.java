/*
 * Models a withdrawal history. d holds a withdraw_total string and withdraw_log, whose items are
 * records of id, cash, time, type and status strings. The same field name withdraw_log has a
 * different shape here than in WithDrawSuccess, where it is a single entry with only an id.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class WithdrawRecord extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private WithdrawEntity withdraw_log;
        /**
         * withdraw_total is stored beside the list; nothing here sums the cash values of items to
         * produce or check it.
         */
        private String withdraw_total;

        public WithdrawEntity getWithdraw_log() {
            return withdraw_log;
        }

        public String getWithdraw_total() {
            return withdraw_total;
        }

        public static class WithdrawEntity {
            private List<RecordItemEntity> items;

            public List<RecordItemEntity> getItems() {
                return items;
            }

            public static class RecordItemEntity {
                private String id;
                private String cash;
                private String time;
                /**
                 * type and status are raw strings with no mapping to labels here, and cash needs
                 * parsing before any arithmetic.
                 */
                private String type;
                private String status;

                public String getId() {
                    return id;
                }

                public String getCash() {
                    return cash;
                }

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
