/*
 * A plain holder that does not extend BaseResponseModel; its nested DEntity exposes a single
 * anchor_category_name string.
 */
package com.selvitec.live.model.bean;

public class DirectType {

    public static class DEntity {
        private String anchor_category_name;

        public String getAnchor_category_name() {
            return anchor_category_name;
        }
    }
}
