/*
 * Wraps a response whose d payload holds one content string, read through getD().getContent().
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class SignUpModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
