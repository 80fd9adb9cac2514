/*
 * Response model that nests d, then list, then items. Each item is a flat record of string fields,
 * read directly or through the few accessors shown.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFZhanQuModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * The list field holds an object, not a list; the items array sits one level deeper.
         */
        private HomeZQBean list;

        public HomeZQBean getList() {
            return list;
        }

        public static class HomeZQBean {
            private List<ZQBean> items;

            /**
             * Returns the field as it is, with no empty-list default.
             */
            public List<ZQBean> getItems() {
                return items;
            }

            /**
             * The fields are public, so the accessors are optional; fields such as anchor_is_live,
             * certification_type and anchor_user_id have no accessor and must be used directly.
             */
            public static class ZQBean {
                public String shop_icon;
                public String company_name;
                public String name;
                public String img;
                public String id;
                public String video;
                public String anchor_is_live;
                public String certification_type;
                public String anchor_user_id;

                public void setShop_icon(String shop_icon) {
                    this.shop_icon = shop_icon;
                }

                public String getCompany_name() {
                    return company_name;
                }

                public void setCompany_name(String company_name) {
                    this.company_name = company_name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }
            }
        }
    }
}
