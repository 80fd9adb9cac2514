/*
 * Holds the parsed home-banner response. d carries two banner lists, carousel and not_carousel.
 * Entries in both lists share an image URL, a link, a colour string and a CarouselJumpBean target,
 * and non-carousel entries also add a title and a description. No type here has a setter or a
 * constructor, so each field keeps its default (null for references) until reflection-based
 * parsing fills it. Callers must expect null wherever a key is absent.
 */
package com.selvitec.live.model.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HomeBannerBean extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * An entry's kind is set by the list it sits in, not by any flag inside the entry.
     */
    public static class DBean {
        private List<NotCarouselBean> not_carousel;
        private List<CarouselBean> carousel;

        public List<NotCarouselBean> getNot_carousel() {
            return not_carousel;
        }

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public static class NotCarouselBean {
            private String carousel_url;
            private String title;
            private String description;
            private String carousel_href;
            private CarouselJumpBean carousel_jump;
            /**
             * banner_rgb is kept as the raw string, so any colour parsing happens in the caller.
             */
            private String banner_rgb;

            public String getCarousel_url() {
                return carousel_url;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getCarousel_href() {
                return carousel_href;
            }

            public CarouselJumpBean getCarousel_jump() {
                return carousel_jump;
            }

            public String getBanner_rgb() {
                return banner_rgb;
            }
        }

        public static class CarouselBean {
            private String banner_rgb;
            private CarouselJumpBean carousel_jump;
            private String carousel_href;
            private String carousel_url;

            public String getBanner_rgb() {
                return banner_rgb;
            }

            public CarouselJumpBean getCarousel_jump() {
                return carousel_jump;
            }

            public String getCarousel_href() {
                return carousel_href;
            }

            public String getCarousel_url() {
                return carousel_url;
            }
        }

        /**
         * Describes where a banner leads: type is a free string read by callers, and data.id names
         * the target; either may be null if the response leaves it out.
         */
        public static class CarouselJumpBean {
            private String type;
            private DataBean data;

            public String getType() {
                return type;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
