/*
 * Shows one of two fixed rule texts, with a matching title, chosen by the "type" string extra of
 * the launching intent.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;

/**
 * Function:规则展示
 */

public class InviteFriendsRuleActivity extends BaseActivity {
    /**
     * These values are the strings that onCreateNew compares against the "type" extra: "0" selects
     * the new-user gift rules and "1" selects the invite-coupon rules.
     */
    public @interface Type{
        String NEW_PEOPLE = "0";
        String COUPON_INVITE = "1";
    }
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    String NewPeopleText = "A.指定仓/分类使用 B.每用户限领一次，活动商品不可使用\n" +
            " C.优惠不可叠加使用 \n" +
            "D.应在7天有效期内使用，过期作废\n" +
            " E.如使用优惠券的订单发生售后退货，优惠券不予退还 ";
    String CouponInviteText = "1. 邀请好友获得优惠券，邀请1位好友获得10元劵，2位好友获得两张10元劵，3位好友获得三张10元劵，以此叠加，每天可无限量领取\n" +
            "2. 邀请的好友需要为平台的新用户，需要成功注册用户\n"+
            "3. 优惠券在领取后的三日内都可使用，每笔订单只能使用一张优惠券，优惠券不能叠加使用，不能与其他优惠活动同时使用\n"+
            "4. 单张优惠券需要满100元使用\n"+
            "5. 订单若发生退款，退款金额中将会扣除使用优惠券的金额";


    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_friends_rule;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        // The caller must supply this extra, because equals is called on it directly.
        String type = getIntent().getStringExtra("type");
        // Any value other than "1" or "0" leaves both the layout's text and the title unchanged.
        if(type.equals("1")) {
            tv_rule.setText(CouponInviteText);
            setTitle("邀请好友规则");
        }
        if(type.equals("0")) {
            tv_rule.setText(NewPeopleText);
            setTitle("新人大礼包规则");
        }
    }

    @Override
    public void getInitData() {

    }
}
