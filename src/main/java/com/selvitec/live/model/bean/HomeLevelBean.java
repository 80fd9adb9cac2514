package com.selvitec.live.model.bean;

import android.net.Uri;
import com.hn.library.http.BaseResponseModel;

public class HomeLevelBean extends BaseResponseModel {

    public static class DEntity {
        private String name;
        private boolean select;
        private Uri icon;
        private Uri img;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public Uri getIcon() {
            return icon;
        }

        public Uri getImg() {
            return img;
        }
    }
}
