/*
 * Response model exposing one int flag, have_paid, under getD.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class HavePinkOrderModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * Defaults to 0 when never assigned, so 0 and an absent value read the same.
         */
        private int have_paid;

        public int getHave_paid() {
            return have_paid;
        }
    }
}
