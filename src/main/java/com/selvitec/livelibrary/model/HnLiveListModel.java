/*
 * Parcelable list of live rooms plus the index pos of the room to open, passed between screens as
 * an Intent extra. Each LiveListBean holds a room id, an anchor user id and a cover image. Each
 * Parcel constructor reads its fields in exactly the order writeToParcel writes them, so changing
 * one side requires the same change on the other. The nested CREATOR is what lets
 * createTypedArrayList rebuild the room list.
 */
package com.selvitec.livelibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HnLiveListModel implements Parcelable {
    /**
     * Not range-checked here. HnAudienceActivity clamps it, so pos 5 with 3 rooms opens the last
     * room.
     */
    private int pos;
    private List<LiveListBean> list;

    public HnLiveListModel() {
    }

    protected HnLiveListModel(Parcel in) {
        pos = in.readInt();
        // Mirrors writeTypedList in writeToParcel. A null list is written as null and read back as
        // null rather than as an empty list.
        list = in.createTypedArrayList(LiveListBean.CREATOR);
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public List<LiveListBean> getList() {
        return list;
    }

    public void setList(List<LiveListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pos);
        dest.writeTypedList(list);
    }

    public static final Creator<HnLiveListModel> CREATOR = new Creator<HnLiveListModel>() {
        @Override
        public HnLiveListModel createFromParcel(Parcel in) {
            return new HnLiveListModel(in);
        }

        @Override
        public HnLiveListModel[] newArray(int size) {
            return new HnLiveListModel[size];
        }
    };

    public static class LiveListBean implements Parcelable {
        /**
         * Carried through the parcel and set by the constructor, but it has no getter in this
         * class.
         */
        private String id;
        private String user_id;
        private String anchor_live_img;

        public LiveListBean(String id, String user_id, String anchor_live_img) {
            this.id = id;
            this.user_id = user_id;
            this.anchor_live_img = anchor_live_img;
        }

        /**
         * Reads id, user_id and anchor_live_img in the same order that writeToParcel writes them.
         */
        protected LiveListBean(Parcel in) {
            id = in.readString();
            user_id = in.readString();
            anchor_live_img = in.readString();
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAnchor_live_img() {
            return anchor_live_img;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(user_id);
            dest.writeString(anchor_live_img);
        }

        public static final Creator<LiveListBean> CREATOR = new Creator<LiveListBean>() {
            @Override
            public LiveListBean createFromParcel(Parcel in) {
                return new LiveListBean(in);
            }

            @Override
            public LiveListBean[] newArray(int size) {
                return new LiveListBean[size];
            }
        };
    }
}
