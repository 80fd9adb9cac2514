package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class SubGoodsModel extends BaseResponseModel {
}
