package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class YunShopCenter extends BaseResponseModel {
}
