/*
 * Response model holding a traces list of TracesEntity entries, each an acceptStation text with an
 * acceptTime string, read via getD().getTraces().
 */
package com.live.shoplib.bean;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LogOrderModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public static class DEntity {
        private List<TracesEntity> traces;

        public List<TracesEntity> getTraces() {
            return traces;
        }

        public static class TracesEntity {
            private String acceptStation;
            /**
             * acceptTime is text, so sorting by it gives time order only when its format sorts
             * lexicographically.
             */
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
