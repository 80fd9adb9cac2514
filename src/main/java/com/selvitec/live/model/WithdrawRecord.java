package com.selvitec.live.model;

import android.os.Bundle;
import com.hn.library.http.BaseResponseModel;
import java.util.List;

public class WithdrawRecord extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Withdraw_logEntity withdraw_log;
        private Object[] withdraw_total;

        public Withdraw_logEntity getWithdraw_log() {
            return withdraw_log;
        }

        public Object[] getWithdraw_total() {
            return withdraw_total;
        }

        public static class WithdrawEntity {

            public static class RecordItemEntity {
                private Bundle id;
                private Object[] cash;
                private String time;
                private String type;
                private String status;

                public Bundle getId() {
                    return id;
                }

                public Object[] getCash() {
                    return cash;
                }

                public String getTime() {
                    return time;
                }

                public String getType() {
                    return type;
                }

                public String getStatus() {
                    return status;
                }
            }
        }

        public static class Withdraw_logEntity {
            private List<WithdrawEntity.RecordItemEntity> items;

            public List<WithdrawEntity.RecordItemEntity> getItems() {
                return items;
            }
        }
    }
}
