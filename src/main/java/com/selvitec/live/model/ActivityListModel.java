/*
 * Parsed response whose d is a flat list of id and name pairs.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class ActivityListModel extends BaseResponseModel {
    /**
     * Null when the response has no d array.
     */
    private List<DEntity> d;

    public List<DEntity> getD() {
        return d;
    }

    public static class DEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
