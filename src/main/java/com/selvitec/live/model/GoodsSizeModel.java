/*
 * Response model listing entries that each pair a name with an int id.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class GoodsSizeModel extends BaseResponseModel {
    private List<DEntity> d;

    public List<DEntity> getD() {
        return d;
    }

    public static class DEntity {
        private String name;
        /**
         * An int field defaults to 0 when never assigned, so an id of 0 can stand for a missing
         * value.
         */
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
