package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GoodsSizeModel extends BaseResponseModel {
    private Collection<? extends E> d;

    public Collection<? extends E> getD() {
        return d;
    }

    public static class DEntity {
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
