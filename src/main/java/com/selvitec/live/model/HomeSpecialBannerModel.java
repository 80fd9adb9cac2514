package com.selvitec.live.model;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;

public class HomeSpecialBannerModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class HomeSpecial {

        public static class SpecialBanner {
            private Bundle carousel_href;
            private Carousel_jumpEntity carousel_jump;
            private String carousel_url;

            public Bundle getCarousel_href() {
                return carousel_href;
            }

            public Carousel_jumpEntity getCarousel_jump() {
                return carousel_jump;
            }

            public String getCarousel_url() {
                return carousel_url;
            }

            public static class Carousel_jumpEntity {
                private String type;
                private DataEntity data;

                public String getType() {
                    return type;
                }

                public DataEntity getData() {
                    return data;
                }

                public static class DataEntity {
                    private Bundle id;

                    public Bundle getId() {
                        return id;
                    }
                }
            }
        }
    }

    public static class DEntity {
        private Collection<? extends E> list;

        public Collection<? extends E> getList() {
            return list;
        }
    }
}
