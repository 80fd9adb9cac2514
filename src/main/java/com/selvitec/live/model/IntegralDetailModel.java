/*
 * Response model listing IntegralDetail rows under getD().getItems(); each row has value,
 * create_time and from strings.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class IntegralDetailModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<IntegralDetail> items;

        public List<IntegralDetail> getItems() {
            return items;
        }

        public static class IntegralDetail {
            /**
             * value is text, so the caller must parse any sign or decimal it carries.
             */
            private String value;
            private String create_time;
            private String from;

            public String getValue() {
                return value;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getFrom() {
                return from;
            }
        }
    }
}
