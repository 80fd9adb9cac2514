package com.selvitec.live.model;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class CompanyVideoModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class CompanyVideoDEntity {

        public static class VideoDEntity {
            private Bundle video_img;
            private Bundle video_url;
            private Bundle id;
            private Bundle company_name;
            private String video_describe;
            private String create_time;

            public Bundle getVideo_img() {
                return video_img;
            }

            public Bundle getVideo_url() {
                return video_url;
            }

            public Bundle getId() {
                return id;
            }

            public Bundle getCompany_name() {
                return company_name;
            }

            public String getVideo_describe() {
                return video_describe;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }

    public static class DEntity {
        private Collection<? extends E> items;

        public Collection<? extends E> getItems() {
            return items;
        }
    }
}
