/*
 * Response model whose d is directly a list of address entries; each DEntity is also the value
 * carried by AddressSelEvent.
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class MyRecAddressModel extends BaseResponseModel {
    private List<DEntity> d;

    public List<DEntity> getD() {
        return d;
    }

    public static class DEntity {
        /**
         * The address is split into province, city, area and detail strings, unlike OrderModel's
         * single consignee address, so display code must join them itself.
         */
        private String nick;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String detail;
        private String id;
        /**
         * is_default is a String; compare it with equals, not ==.
         */
        private String is_default;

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

        public String getId() {
            return id;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
