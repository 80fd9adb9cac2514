package com.hn.library.model;

import com.hn.library.http.BaseResponseModel;

public class HnConfigModel extends BaseResponseModel {
}
