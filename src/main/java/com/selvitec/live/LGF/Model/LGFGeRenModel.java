/*
 * Holds a response whose d field nests a store object, which in turn holds a list of GRBean
 * records. Callers reach them through getD().getStore().getItems(). Each level starts null and
 * stays null until its setter runs, so every step of that chain needs a null check.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFGeRenModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        public HomeGRBean getStore() {
            return store;
        }

        public void setStore(HomeGRBean store) {
            this.store = store;
        }

        private HomeGRBean store;

        public static class HomeGRBean{

            /**
             * Null until setItems is called; the setter keeps the caller's list itself, so later
             * changes to that list show through here.
             */
            private List<GRBean> items;

            public List<GRBean> getItems() {
                return items;
            }

            public void setItems(List<GRBean> items) {
                this.items = items;
            }

            public static class GRBean{

                /**
                 * Every field is a public mutable String, including the ones that look numeric or
                 * flag-like, so callers must parse them before use, and a missing value stays
                 * null.
                 */
                public String id;
                public String name;
                public String store_id;
                public String company_name;
                public String icon;
                public String supplier_business_licence_img;
                public String certification_type;
                public String anchor_is_live;
                public String video;
                public String province;
                public String city;
                public String district;
                public String intro;
                public String store_banner;
                public String anchor_user_id;
                public String table;
                public String store_name;
                public String shop_icon;
                public String img;

            }

        }



    }
}
