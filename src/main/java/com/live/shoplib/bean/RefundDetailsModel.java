package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

public class RefundDetailsModel extends BaseResponseModel {

    public static class DEntity {

        public static class DetailsEntity {
        }

        public static class DialogueEntity {
        }
    }
}
