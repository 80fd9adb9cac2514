package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class SignUpModel extends BaseResponseModel {
}
