package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class IntegralDetailModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Collection<? extends E> items;

        public Collection<? extends E> getItems() {
            return items;
        }

        public static class IntegralDetail {
            private Object[] value;
            private String create_time;
            private String from;

            public Object[] getValue() {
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
