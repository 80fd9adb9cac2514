package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class WithDrawSuccess extends BaseResponseModel {
}
