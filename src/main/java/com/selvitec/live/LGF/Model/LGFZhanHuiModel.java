/*
 * Wraps a response in three levels, d then list then items, and reaches ZHBean records through
 * getD().getList().getItems(). Each level is null until its setter runs. Types are written fully
 * qualified, as LGFZhanHuiModel.DBean.HomeZHBean, which names the same nested classes as the short
 * form.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFZhanHuiModel extends BaseResponseModel {


    public LGFZhanHuiModel.DBean getD() {
        return d;
    }

    public void setD(LGFZhanHuiModel.DBean d) {
        this.d = d;
    }

    private LGFZhanHuiModel.DBean d;

    public static class DBean {

        public LGFZhanHuiModel.DBean.HomeZHBean getList() {
            return list;
        }

        public void setList(LGFZhanHuiModel.DBean.HomeZHBean list) {
            this.list = list;
        }

        private LGFZhanHuiModel.DBean.HomeZHBean list;

        public static class HomeZHBean{

            /**
             * Holds the caller's list itself, not a copy, so edits made to that list after
             * setItems show up here.
             */
            private List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> items;

            public List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> getItems() {
                return items;
            }

            public void setItems(List<LGFZhanHuiModel.DBean.HomeZHBean.ZHBean> items) {
                this.items = items;
            }

            public static class ZHBean{

                /**
                 * All fields are public Strings, so start_time and end_time need parsing before
                 * they can be compared.
                 */
                public String id;
                public String title;
                public String img;
                public String video_url;
                public String intro;
                public String start_time;
                public String table;
                public String end_time;
                public String area;
                public String city;
                public String province;
                public String notice;


            }
        }
    }
}
