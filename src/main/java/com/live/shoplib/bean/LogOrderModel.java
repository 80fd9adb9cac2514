package com.live.shoplib.bean;

public class LogOrderModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private String traces;

        public String getTraces() {
            return traces;
        }

        public static class TracesEntity {
            private String acceptStation;
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }
        }
    }
}
