/*
 * Response model listing shipment records under getD().getItems(). Each MoreLogisticsDBean carries
 * order and sku ids, a state, a shipper name and code, a logistic code and a goods image.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class MoreLogisticsModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<MoreLogisticsDBean> items;

        public List<MoreLogisticsDBean> getItems() {
            return items;
        }

        public static class MoreLogisticsDBean {
            private String order_id;
            private String sku_id;
            /**
             * state is a String with no mapping here, so callers compare it against their own
             * values.
             */
            private String state;
            private String shipper_name;
            /**
             * logistic_code and shipper_code are separate strings, so when passing them on, keep
             * both from the same entry.
             */
            private String logistic_code;
            private String goods_img;
            private String shipper_code;

            public String getOrder_id() {
                return order_id;
            }

            public String getSku_id() {
                return sku_id;
            }

            public String getState() {
                return state;
            }

            public String getShipper_name() {
                return shipper_name;
            }

            public String getLogistic_code() {
                return logistic_code;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getShipper_code() {
                return shipper_code;
            }
        }
    }
}
