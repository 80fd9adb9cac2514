/*
 * Response model for the app configuration, whose d object carries a version entry. Gson fills it
 * through reflection, since there are no setters.
 */
package com.hn.library.model;

import com.hn.library.http.BaseResponseModel;

public class HnConfigModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private VersionEntity version;

        public VersionEntity getVersion() {
            return version;
        }

        /**
         * All values are kept as strings, so callers compare code and is_force as text.
         */
        public static class VersionEntity {
            private String code;
            private String download_url;
            private String is_force;
            private String content;
            private String name;

            public String getCode() {
                return code;
            }

            public String getDownload_url() {
                return download_url;
            }

            public String getIs_force() {
                return is_force;
            }

            public String getContent() {
                return content;
            }

            public String getName() {
                return name;
            }
        }
    }
}
