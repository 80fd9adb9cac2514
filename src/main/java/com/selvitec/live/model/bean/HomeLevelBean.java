/*
 * A response type whose only member is the nested DEntity, a level entry with a name, icon, image
 * and select flag; the outer class declares no d field of its own.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

public class HomeLevelBean extends BaseResponseModel {

    public static class DEntity {
        private String name;
        private boolean select;
        private String icon;
        private String img;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public String getIcon() {
            return icon;
        }

        public String getImg() {
            return img;
        }
    }
}
