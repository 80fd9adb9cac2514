/*
 * Wraps a response that reaches ZQTBean records through getD().getList().getItems(), with each
 * level null until its setter runs. Unlike ZHTBean in the sibling type model, ZQTBean is not
 * Parcelable.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFZhanQuTypeModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        public HomeZQTBean getList() {
            return list;
        }

        public void setList(HomeZQTBean list) {
            this.list = list;
        }

        private HomeZQTBean list;

        public static class HomeZQTBean {

            /**
             * The caller's list is kept as passed, not copied.
             */
            private List<ZQTBean> items;

            public List<ZQTBean> getItems() {
                return items;
            }

            public void setItems(List<ZQTBean> items) {
                this.items = items;
            }

            public static class ZQTBean {

                /**
                 * All fields are public Strings, so sort and pavilion_time need parsing before
                 * they can be used for ordering or as dates.
                 */
                public String id;
                public String logo_img;
                public String title;
                public String status;
                public String add_time;
                public String is_del;
                public String utype;
                public String uid;
                public String sort;
                public String pavilion_time;

            }
        }
    }

}
