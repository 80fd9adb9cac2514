/*
 * Response model whose only payload is the single string returned by getD.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class GetDModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }
}
