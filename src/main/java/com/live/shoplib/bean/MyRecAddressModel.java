package com.live.shoplib.bean;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class MyRecAddressModel extends BaseResponseModel {
    private Collection<? extends E> d;

    public Collection<? extends E> getD() {
        return d;
    }

    public static class DEntity {
        private String nick;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String detail;
        private Bundle id;

        public String getNick() {
            return nick;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getDetail() {
            return detail;
        }

        public Bundle getId() {
            return id;
        }
    }
}
