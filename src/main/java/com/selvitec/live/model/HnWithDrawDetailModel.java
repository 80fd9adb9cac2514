/*
 * Response model listing InfoBean rows under getD().getInfo(). Each row holds title, remark, cash
 * and remarkTwo strings.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HnWithDrawDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String title;
            private String remark;
            /**
             * cash is text, so parse it with a decimal type before any arithmetic.
             */
            private String cash;
            private String remarkTwo;

            public String getTitle() {
                return title;
            }

            public String getRemark() {
                return remark;
            }

            public String getCash() {
                return cash;
            }

            public String getRemarkTwo() {
                return remarkTwo;
            }
        }
    }
}
