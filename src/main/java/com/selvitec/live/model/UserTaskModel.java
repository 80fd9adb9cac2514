/*
 * Combines a task list with the user's sign-in state in one response. d holds task, a list of rows
 * with task_name, an int is_task, value, prize_name and last_task_time. It also holds user, with
 * is_sign, continue_day and user_score. Both parts are read from the same getD() result, and
 * either may be null since nothing here assigns them.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class UserTaskModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<TaskItemEntity> task;
        private UserEntity user;

        public List<TaskItemEntity> getTask() {
            return task;
        }

        public UserEntity getUser() {
            return user;
        }

        public static class TaskItemEntity {
            private String task_name;
            /**
             * is_task is an int that reads as 0 when unset, while value and last_task_time are
             * strings that read as null.
             */
            private int is_task;
            private String value;
            private String prize_name;
            private String last_task_time;

            public String getTask_name() {
                return task_name;
            }

            public int getIs_task() {
                return is_task;
            }

            public String getValue() {
                return value;
            }

            public String getPrize_name() {
                return prize_name;
            }

            public String getLast_task_time() {
                return last_task_time;
            }
        }

        /**
         * This UserEntity has the same fields as UserSignModel.DEntity.UserEntity but is a
         * distinct type, so an object of one cannot be passed where the other is expected.
         */
        public static class UserEntity {
            private int is_sign;
            private String continue_day;
            private String user_score;

            public int getIs_sign() {
                return is_sign;
            }

            public String getContinue_day() {
                return continue_day;
            }

            public String getUser_score() {
                return user_score;
            }
        }
    }
}
