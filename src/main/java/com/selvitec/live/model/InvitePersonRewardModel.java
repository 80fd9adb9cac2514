/*
 * Carries a response whose payload d holds a list of InvitePersonReward records. Each record has
 * an amount, a description, a creation time, a type and a nickname, all kept as Strings. The
 * fields are public and also wrapped by accessors.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

public class InvitePersonRewardModel extends BaseResponseModel {

    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    public static class DEntity {

        public List<InvitePersonReward> items;

        public List<InvitePersonReward> getItems() {
            return items;
        }

        public void setItems(List<InvitePersonReward> items) {
            this.items = items;
        }

        public static class InvitePersonReward {
            /**
             * give_money is text, so a total over items must parse each entry. gmt_create is also
             * a String, so sorting by it compares characters, not times, and matches time order
             * only if the text format happens to sort that way.
             */
            public String give_money;
            public String des;
            public String gmt_create;
            public String type;
            public String user_nickname;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getGive_money() {
                return give_money;
            }

            public void setGive_money(String give_money) {
                this.give_money = give_money;
            }

            public String getGmt_create() {
                return gmt_create;
            }

            public void setGmt_create(String gmt_create) {
                this.gmt_create = gmt_create;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }
        }
    }
}
