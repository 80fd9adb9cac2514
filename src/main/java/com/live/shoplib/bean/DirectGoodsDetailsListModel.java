package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class DirectGoodsDetailsListModel extends BaseResponseModel {
}
