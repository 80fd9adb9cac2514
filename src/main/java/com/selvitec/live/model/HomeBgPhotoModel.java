/*
 * Nests one string value two levels deep: d holds a DBean, whose home field holds a HomeBgDBean
 * with a single String. Each level may be null, so readers check getD() and getHome() before
 * reading the value.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 首页背景图片model
 */

public class HomeBgPhotoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private HomeBgDBean home;

        public HomeBgDBean getHome() {
            return home;
        }

        public void setHome(HomeBgDBean home) {
            this.home = home;
        }
    }

    public static class HomeBgDBean {
        private String shouyebeijingdongtu;

        public String getShouyebeijingdongtu() {
            return shouyebeijingdongtu;
        }

        public void setShouyebeijingdongtu(String shouyebeijingdongtu) {
            this.shouyebeijingdongtu = shouyebeijingdongtu;
        }
    }
}
