/*
 * Response model wrapping a list of DirectGoodsAttrBean items and an int total, both read through
 * getD().
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class DirectGoodsDetailsListModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<DirectGoodsAttrBean> items;
        /**
         * An unassigned int defaults to 0, so total reads 0 when it was never set.
         */
        private int total;

        public List<DirectGoodsAttrBean> getItems() {
            return items;
        }

        public int getTotal() {
            return total;
        }
    }
}
