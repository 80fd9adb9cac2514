package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class AddCarModel extends BaseResponseModel {
}
