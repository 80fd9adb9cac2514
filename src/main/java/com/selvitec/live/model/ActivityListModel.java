package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class ActivityListModel extends BaseResponseModel {
}
