package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class HnOrderDetailsModel extends BaseResponseModel {
}
