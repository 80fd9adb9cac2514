/*
 * Login response whose d holds the user profile.
 */
package com.hn.library.model;

import com.hn.library.http.BaseResponseModel;

public class HnLoginModel extends BaseResponseModel {
    private HnLoginBean d;

    public HnLoginBean getD() {
        return d;
    }
}
