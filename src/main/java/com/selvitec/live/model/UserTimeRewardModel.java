/*
 * Reports a timed-task state under d.user: an int is_task, plus user_score and last_task_time
 * strings. Rows in UserTaskModel carry is_task and last_task_time with the same types, but no type
 * is shared with them.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserTimeRewardModel extends BaseResponseModel {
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
             * is_task is an int, so an unset value reads as 0, unlike the two String fields, which
             * read as null.
             */
            private int is_task;
            private String user_score;
            private String last_task_time;

            public int getIs_task() {
                return is_task;
            }

            public String getUser_score() {
                return user_score;
            }

            public String getLast_task_time() {
                return last_task_time;
            }
        }
    }
}
