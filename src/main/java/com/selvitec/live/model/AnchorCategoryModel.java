/*
 * Parsed response whose d is a flat list of category id and name pairs, both kept as strings.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class AnchorCategoryModel extends BaseResponseModel {
    /**
     * Null when the response has no d array.
     */
    private List<DEntity> d;

    public List<DEntity> getD() {
        return d;
    }

    public static class DEntity {
        private String anchor_category_id;
        private String anchor_category_name;

        public String getAnchor_category_id() {
            return anchor_category_id;
        }

        public String getAnchor_category_name() {
            return anchor_category_name;
        }
    }
}
