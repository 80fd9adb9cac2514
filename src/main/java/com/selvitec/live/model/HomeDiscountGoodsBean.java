/*
 * Response model with three lists under getD: open, robbing and presell. OpenBean and PresellBean
 * extend RobbingBean, so every entry exposes time, name and stats, and OpenBean also adds a type.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeDiscountGoodsBean extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<OpenBean> open;
        private List<RobbingBean> robbing;
        private List<PresellBean> presell;

        public List<OpenBean> getOpen() {
            return open;
        }

        public List<RobbingBean> getRobbing() {
            return robbing;
        }

        public List<PresellBean> getPresell() {
            return presell;
        }

        /**
         * Its fields are private, so subclasses can read them only through these inherited
         * getters.
         */
        public static class RobbingBean {
            private String time;
            private String name;
            private String stats;

            public String getTime() {
                return time;
            }

            public String getName() {
                return name;
            }

            public String getStats() {
                return stats;
            }
        }

        public static class OpenBean extends RobbingBean {
            private String type;

            public String getType() {
                return type;
            }
        }

        /**
         * Adds nothing to RobbingBean but gives the presell list its own element type.
         */
        public static class PresellBean extends RobbingBean {
        }
    }
}
