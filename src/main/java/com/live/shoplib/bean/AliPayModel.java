package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class AliPayModel extends BaseResponseModel {
}
