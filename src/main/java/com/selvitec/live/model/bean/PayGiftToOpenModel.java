/*
 * Holds a parsed response where d is a list of titled groups, each holding gift entries with a
 * price string and an act_gid id.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class PayGiftToOpenModel extends BaseResponseModel {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    /**
     * Both nested types implement Serializable, so a group with its gift list can go into an
     * Intent or Bundle; ListBean must stay Serializable too, or writing a DBean with a non-empty
     * list fails.
     */
    public static class DBean implements Serializable {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String gift_price;
            private String act_gid;

            public String getGift_price() {
                return gift_price;
            }

            public String getAct_gid() {
                return act_gid;
            }
        }
    }
}
