package com.live.shoplib.bean;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class ApplyBackSubModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Bundle refund_id;

        public Bundle getRefund_id() {
            return refund_id;
        }
    }
}
