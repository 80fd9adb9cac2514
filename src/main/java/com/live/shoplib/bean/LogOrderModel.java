package com.live.shoplib.bean;

public class LogOrderModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private Collection<? extends E> traces;

        public Collection<? extends E> getTraces() {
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
