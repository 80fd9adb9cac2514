/*
 * Response model whose d is itself a list of name/code pairs rather than an object wrapping one,
 * so getD() returns the List directly.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LogisticsModel extends BaseResponseModel {
    private List<DEntity> d;

    public List<DEntity> getD() {
        return d;
    }

    public static class DEntity {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
