package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class CheckDirectStatusBean extends BaseResponseModel {
}
