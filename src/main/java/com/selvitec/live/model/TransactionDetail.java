/*
 * A plain holder that does not extend BaseResponseModel. Its nested DEntity has no fields of its
 * own and only groups TransactionEntity, a read-only row of create_time, goods_name and
 * total_price strings.
 */
package com.selvitec.live.model;

public class TransactionDetail {

    public static class DEntity {

        public static class TransactionEntity {
            private String create_time;
            private String goods_name;
            private String total_price;

            public String getCreate_time() {
                return create_time;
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
