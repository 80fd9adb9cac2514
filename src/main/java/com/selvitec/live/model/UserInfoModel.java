/*
 * Groups six independent sections of one payload under d: coupon, user, order, wallet, vote and
 * invite values, each in its own static nested class. Every getter returns the stored reference
 * and every setter replaces it with no checks, so any section can be null and callers must test
 * each one before reading its fields. Vote data nests one level deeper, with separate entries for
 * the user's own values and for others'. Every leaf field is a String, so counts such as unpay_num
 * are handed over unparsed.
 */
package com.selvitec.live.model;

import com.hn.library.http.BaseResponseModel;

public class UserInfoModel extends BaseResponseModel {
    private DEntity d;

    public DEntity getD() {
        return d;
    }

    public void setD(DEntity d) {
        this.d = d;
    }

    /**
     * Six section fields, each null until its setter is called; none of them depends on another.
     */
    public static class DEntity {
        private CouponInfoEntity coupon_info;
        private UserInfoEntity user_info;
        private OrderInfoEntity order_info;
        private WalletInfoEntity wallet_info;
        private VoteInfoEntity vote_info;
        private InviteInfoEntity invite_info;

        public CouponInfoEntity getCoupon_info() {
            return coupon_info;
        }

        public void setCoupon_info(CouponInfoEntity coupon_info) {
            this.coupon_info = coupon_info;
        }

        public UserInfoEntity getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoEntity user_info) {
            this.user_info = user_info;
        }

        public OrderInfoEntity getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoEntity order_info) {
            this.order_info = order_info;
        }

        public WalletInfoEntity getWallet_info() {
            return wallet_info;
        }

        public void setWallet_info(WalletInfoEntity wallet_info) {
            this.wallet_info = wallet_info;
        }

        public VoteInfoEntity getVote_info() {
            return vote_info;
        }

        public void setVote_info(VoteInfoEntity vote_info) {
            this.vote_info = vote_info;
        }

        public InviteInfoEntity getInvite_info() {
            return invite_info;
        }

        public void setInvite_info(InviteInfoEntity invite_info) {
            this.invite_info = invite_info;
        }

        /**
         * Two counts kept as text; platform_num and invite_num are read separately, and any total
         * has to be computed by the caller after parsing both.
         */
        public static class CouponInfoEntity {
            private String invite_num;
            private String platform_num;

            public String getPlatform_num() {
                return platform_num;
            }

            public void setPlatform_num(String platform_num) {
                this.platform_num = platform_num;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public void setInvite_num(String invite_num) {
                this.invite_num = invite_num;
            }
        }

        /**
         * user_invite_code is text, and user_invite_total is a count that is also kept as text.
         */
        public static class InviteInfoEntity {
            private String user_invite_code;
            private String user_invite_total;

            public String getUser_invite_code() {
                return user_invite_code;
            }

            public void setUser_invite_code(String user_invite_code) {
                this.user_invite_code = user_invite_code;
            }

            public String getUser_invite_total() {
                return user_invite_total;
            }

            public void setUser_invite_total(String user_invite_total) {
                this.user_invite_total = user_invite_total;
            }
        }

        /**
         * Holds vote_my and vote_others, two distinct types with the same two fields; either may
         * be null on its own.
         */
        public static class VoteInfoEntity {
            private VoteMyInfoEntity vote_my;
            private VoteOtherInfoEntity vote_others;

            public VoteOtherInfoEntity getVote_others() {
                return vote_others;
            }

            public void setVote_others(VoteOtherInfoEntity vote_others) {
                this.vote_others = vote_others;
            }

            public VoteMyInfoEntity getVote_my() {
                return vote_my;
            }

            public void setVote_my(VoteMyInfoEntity vote_my) {
                this.vote_my = vote_my;
            }

            /**
             * Has the same fields as VoteOtherInfoEntity but is an unrelated type, so a value of
             * one cannot be assigned to a field of the other without copying the fields across.
             */
            public static class VoteMyInfoEntity {
                private String img_url;
                private String vote_num;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public String getVote_num() {
                    return vote_num;
                }

                public void setVote_num(String vote_num) {
                    this.vote_num = vote_num;
                }
            }

            public static class VoteOtherInfoEntity {
                private String img_url;
                private String vote_num;

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public String getVote_num() {
                    return vote_num;
                }

                public void setVote_num(String vote_num) {
                    this.vote_num = vote_num;
                }
            }
        }

        /**
         * Shares the field names user_score and user_total_pass with UserIncomeModel's user
         * section, but the two classes are unrelated and nothing here keeps their values in step.
         */
        public static class WalletInfoEntity {
            private String user_score;
            private String user_total_pass;

            public String getUser_total_pass() {
                return user_total_pass;
            }

            public void setUser_total_pass(String user_total_pass) {
                this.user_total_pass = user_total_pass;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }
        }

        /**
         * Five counts kept as text; summing them needs parsing first, since joining "2" and "1" as
         * Strings would give "21" rather than 3.
         */
        public static class OrderInfoEntity {
            private String unpay_num;
            private String unship_num;
            private String unreceive_num;
            private String uncomment_num;
            private String refund_num;

            public String getUnpay_num() {
                return unpay_num;
            }

            public void setUnpay_num(String unpay_num) {
                this.unpay_num = unpay_num;
            }

            public String getUnship_num() {
                return unship_num;
            }

            public void setUnship_num(String unship_num) {
                this.unship_num = unship_num;
            }

            public String getUnreceive_num() {
                return unreceive_num;
            }

            public void setUnreceive_num(String unreceive_num) {
                this.unreceive_num = unreceive_num;
            }

            public String getUncomment_num() {
                return uncomment_num;
            }

            public void setUncomment_num(String uncomment_num) {
                this.uncomment_num = uncomment_num;
            }

            public String getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(String refund_num) {
                this.refund_num = refund_num;
            }
        }

        /**
         * Basic profile values; the follow and fan totals are text like the rest, and user_id is a
         * String here too.
         */
        public static class UserInfoEntity {
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_follow_total;
            private String user_fans_total;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_follow_total() {
                return user_follow_total;
            }

            public void setUser_follow_total(String user_follow_total) {
                this.user_follow_total = user_follow_total;
            }

            public String getUser_fans_total() {
                return user_fans_total;
            }

            public void setUser_fans_total(String user_fans_total) {
                this.user_fans_total = user_fans_total;
            }
        }
    }
}
