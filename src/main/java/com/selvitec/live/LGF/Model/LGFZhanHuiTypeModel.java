/*
 * Wraps a response that reaches ZHTBean records through getD().getList().getItems(), with each
 * level null until its setter runs. ZHTBean also implements Android's Parcelable, so a single
 * record can be written into a Parcel and rebuilt from one.
 */
package com.selvitec.live.LGF.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class LGFZhanHuiTypeModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        public HomeZHTBean getList() {
            return list;
        }

        public void setList(HomeZHTBean list) {
            this.list = list;
        }

        private HomeZHTBean list;

        public static class HomeZHTBean {

            private List<ZHTBean> items;

            public List<ZHTBean> getItems() {
                return items;
            }

            public void setItems(List<ZHTBean> items) {
                this.items = items;
            }

            public static class ZHTBean implements Parcelable {

                public String id;
                public String logo_img;
                public String title;
                public String sort;
                public String status;
                public String add_time;
                public String is_del;

                /**
                 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
                 * reordering a field in one place and not the other shifts every later value into
                 * the wrong field. This is the only declared constructor, so the class has no
                 * no-argument constructor.
                 */
                protected ZHTBean(Parcel in) {
                    id = in.readString();
                    logo_img = in.readString();
                    title = in.readString();
                    sort = in.readString();
                    status = in.readString();
                    add_time = in.readString();
                    is_del = in.readString();
                }

                /**
                 * Parcelable requires this so Android can rebuild ZHTBean objects from a Parcel;
                 * newArray returns an array of nulls of the given size.
                 */
                public static final Creator<ZHTBean> CREATOR = new Creator<ZHTBean>() {
                    @Override
                    public ZHTBean createFromParcel(Parcel in) {
                        return new ZHTBean(in);
                    }

                    @Override
                    public ZHTBean[] newArray(int size) {
                        return new ZHTBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    // Zero means the parcel carries no special objects such as file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // writeString accepts null, so fields that were never set come back as null
                    // after reading.
                    dest.writeString(id);
                    dest.writeString(logo_img);
                    dest.writeString(title);
                    dest.writeString(sort);
                    dest.writeString(status);
                    dest.writeString(add_time);
                    dest.writeString(is_del);
                }
            }
        }
    }
}
