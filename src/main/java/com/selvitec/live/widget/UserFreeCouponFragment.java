/*
 * Information-only dialog telling a newly certified user that a free coupon was granted. It passes
 * an empty left label and overrides no button callback.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * desc: 认证成功后告知已获得免费优惠券
 */
public class UserFreeCouponFragment extends ConfirmDialogFragment {

    public static UserFreeCouponFragment newInstance() {
        return new UserFreeCouponFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return confirmDialog("认证成功", "恭喜您获得云仓免费优惠券，可在“我的优惠券”中查看", "", "我知道了");
    }
}
