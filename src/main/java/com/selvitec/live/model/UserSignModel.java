/*
 * Carries the user's sign-in state under d.user: is_sign as an int, and user_score and
 * continue_day as strings. UserTaskModel.DEntity.UserEntity has the same three fields with the
 * same types, but it is a separate class and the two cannot be used in place of each other.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserSignModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }

        public static class UserEntity {
            /**
             * is_sign is an int, so an unset value reads as 0.
             */
            private int is_sign;
            private String user_score;
            private String continue_day;

            public int getIs_sign() {
                return is_sign;
            }

            public String getUser_score() {
                return user_score;
            }

            public String getContinue_day() {
                return continue_day;
            }
        }
    }
}
