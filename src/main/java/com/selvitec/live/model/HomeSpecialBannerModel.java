/*
 * Response model listing banners under getD().getList(). Each SpecialBanner holds an href, an
 * image url and a carousel_jump, whose type string and nested data id travel together.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeSpecialBannerModel extends BaseResponseModel {
    private HomeSpecial d;

    public HomeSpecial getD() {
        return d;
    }

    public static class HomeSpecial {
        private List<SpecialBanner> list;

        public List<SpecialBanner> getList() {
            return list;
        }

        public static class SpecialBanner {
            private String carousel_href;
            /**
             * carousel_jump and its data may each be null, so check both before calling
             * getData().getId().
             */
            private CarouselJumpEntity carousel_jump;
            private String carousel_url;

            public String getCarousel_href() {
                return carousel_href;
            }

            public CarouselJumpEntity getCarousel_jump() {
                return carousel_jump;
            }

            public String getCarousel_url() {
                return carousel_url;
            }

            public static class CarouselJumpEntity {
                /**
                 * type is not validated here; readers decide how to branch on it.
                 */
                private String type;
                private DataEntity data;

                public String getType() {
                    return type;
                }

                public DataEntity getData() {
                    return data;
                }

                public static class DataEntity {
                    private String id;

                    public String getId() {
                        return id;
                    }
                }
            }
        }
    }
}
