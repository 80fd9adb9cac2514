package com.live.shoplib.bean;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class LogisticsModel extends BaseResponseModel {
    private Collection<? extends E> d;

    public Collection<? extends E> getD() {
        return d;
    }

    public static class DEntity {
        private Bundle name;
        private String code;

        public Bundle getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
