/*
 * Response model carrying one int num; an unassigned int reads 0, which cannot be told apart from
 * a real zero.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class GoodsCarNumModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private int num;

        public int getNum() {
            return num;
        }
    }
}
