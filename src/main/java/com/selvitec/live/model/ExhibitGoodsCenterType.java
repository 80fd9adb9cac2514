package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class ExhibitGoodsCenterType extends BaseResponseModel {

    public static class DEntity {

        public static class TypeNameEntity {
        }
    }
}
