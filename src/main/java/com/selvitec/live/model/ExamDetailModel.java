/*
 * Parsed detail with image, two int scores, number, address, name, a pass flag, an int type and a
 * creation time.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class ExamDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private String img;
        /**
         * The int fields read as 0 when absent, so a score of 0 cannot be told apart from a
         * missing one.
         */
        private int test1_results;
        private int test2_results;
        private String number;
        private String address;
        private String name;
        /**
         * The pass flag is a raw string, not a boolean.
         */
        private String test_pass;
        private int type;
        private String create_time;

        public String getImg() {
            return img;
        }

        public int getTest1_results() {
            return test1_results;
        }

        public int getTest2_results() {
            return test2_results;
        }

        public String getNumber() {
            return number;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getTest_pass() {
            return test_pass;
        }

        public int getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
