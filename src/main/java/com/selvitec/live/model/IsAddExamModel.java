/*
 * Response model exposing one int, have_add_exam, through getD.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class IsAddExamModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        /**
         * An unassigned int reads as 0, the same as an explicit zero.
         */
        private int have_add_exam;

        public int getHave_add_exam() {
            return have_add_exam;
        }
    }
}
