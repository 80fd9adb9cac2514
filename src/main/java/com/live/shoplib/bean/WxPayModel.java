/*
 * Response model for the parameters of a WeChat Pay app payment, nested as d.data. Each value is a
 * string passed through unchanged, and d or data is null when the response omits it.
 */
package com.live.shoplib.bean;

import com.google.gson.annotations.SerializedName;
import com.hn.library.http.BaseResponseModel;

public class WxPayModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public static class DataEntity {
            private String appid;
            private String noncestr;
            /**
             * package is a Java keyword, so the field is named packageX and this annotation binds
             * it to the response key package; without it packageX would stay null.
             */
            @SerializedName("package")
            private String packageX;
            private String partnerid;
            private String prepayid;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
