/*
 * Parsed response whose d wraps a list of video entries with image, URL, id, company name,
 * description and creation time.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class CompanyVideoModel extends BaseResponseModel {
    private CompanyVideoDEntity d;

    public CompanyVideoDEntity getD() {
        return d;
    }

    public static class CompanyVideoDEntity {
        /**
         * Null when d has no items array.
         */
        private List<VideoDEntity> items;

        public List<VideoDEntity> getItems() {
            return items;
        }

        public static class VideoDEntity {
            private String video_img;
            private String video_url;
            private String id;
            private String company_name;
            private String video_describe;
            /**
             * The creation time is kept as a raw string; parse it before comparing or formatting.
             */
            private String create_time;

            public String getVideo_img() {
                return video_img;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getId() {
                return id;
            }

            public String getCompany_name() {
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
}
