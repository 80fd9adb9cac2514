/*
 * Shows a personal certification screen whose one action, tapping tv_enter_store_center, posts a
 * user_shop certification request and, on success, opens a coupon dialog.
 */
package com.selvitec.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.widget.UserFreeCouponFragment;
import com.loopj.android.http.RequestParams;

/**
 * 个人认证
 */

public class PersonalCertificationFragment extends BaseFragment {

    /**
     * Stores isGiftsPay in the arguments bundle under the key isGiftsPay.
     */
    public static PersonalCertificationFragment newInstance(boolean isGiftsPay) {
        Bundle args = new Bundle();
        args.putBoolean("isGiftsPay", isGiftsPay);
        PersonalCertificationFragment fragment = new PersonalCertificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_personal_certification;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
    /**
     * Bound by ButterKnife to tv_enter_store_center; posts certification_type user_shop to
     * /shop/certification/add1 with 个人认证 as the request tag.
     */
    @OnClick(R.id.tv_enter_store_center)
    public  void  toClick(View v){
        RequestParams param = new RequestParams();
        param.put("certification_type", "user_shop");
        HnHttpUtils.postRequest("/shop/certification/add1", param, "个人认证", new HnResponseHandler<BaseResponseModel>(mActivity, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
            // Only code 0 opens the coupon dialog; a reply with another code that reaches
            // hnSuccess shows nothing.
            if(model.getC()==0){
                UserFreeCouponFragment fragment1 = UserFreeCouponFragment.newInstance();
                // The child fragment manager ties the dialog to this fragment, so it is shown
                // inside it and removed with it.
                fragment1.show(PersonalCertificationFragment.this.getChildFragmentManager(), "优惠券");
            }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failures only show the message as a toast; the certification is not retried.
                HnToastUtils.showToastShort(msg);
            }
        });

    }

}
