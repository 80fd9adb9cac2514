/*
 * Response model whose d holds a list of items, each with an id, a url and a bg_img string, all
 * exposed as public fields.
 */
package com.selvitec.live.LGF.Model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFMHSHModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<MHSHModel> items;

        public List<MHSHModel> getItems() {
            return items;
        }

        public static class MHSHModel {
            public String id;
            public String url;
            public String bg_img;
        }
    }
}
