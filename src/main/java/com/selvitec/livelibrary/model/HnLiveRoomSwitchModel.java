/*
 * Response model whose d payload lists anchors, each with a user id and a live cover image. It has
 * getters only, with no setters or constructors, so values arrive through reflective parsing.
 */
package com.selvitec.livelibrary.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class HnLiveRoomSwitchModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private List<AnchorsBean> anchors;

        public List<AnchorsBean> getAnchors() {
            return anchors;
        }

        /**
         * Same user id and cover fields as HnLiveListModel.LiveListBean, but without the room id
         * and not Parcelable.
         */
        public static class AnchorsBean {
            private String user_id;
            private String anchor_live_img;

            public String getUser_id() {
                return user_id;
            }

            public String getAnchor_live_img() {
                return anchor_live_img;
            }
        }
    }
}
