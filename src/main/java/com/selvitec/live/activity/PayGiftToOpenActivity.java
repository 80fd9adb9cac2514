/*
 * Screen for choosing one of three shop-opening types; it shows a price title for each type and
 * the user's invite code with a QR image. The tag on iv_content holds the selected index 0–2 and
 * is used to index into the gift list that getGiftList loads. The price text is refreshed both
 * when the selection changes and when the list arrives, so it is correct whichever happens last.
 * The enter button passes the selected list entry and its index to PayGiftMoneyActivity, and it
 * does nothing until the list has loaded.
 */
package com.selvitec.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.InviteCenterModel;
import com.selvitec.live.model.bean.PayGiftToOpenModel;
import com.selvitec.live.newdata.PayGiftMoneyActivity;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;
import com.hykj.base.listener.SingleOnClickListener;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 购买礼物，开店
 */

public class PayGiftToOpenActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_enter_store_center)
    TextView tv_enter_store_center;
    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.iv_code)
    FrescoImageView iv_code;
    @BindView(R.id.mTvRule)
    TextView mTvRule;
    @BindView(R.id.iv_store_rule)
    ImageView iv_store_rule;
    @BindView(R.id.rb_person)
    RadioButton rb_person;
    @BindView(R.id.rb_business)
    RadioButton rb_business;
    @BindView(R.id.rb_company)
    RadioButton rb_company;
    @BindView(R.id.rg_shop)
    RadioGroup rg_shop;

    @BindView(R.id.iv_content)
    ImageView iv_content;
    /**
     * Null until getGiftList succeeds; the radio listener and the click handler check it before
     * use.
     */
    private PayGiftToOpenModel data;
    private ArrayList<String> typelist = new ArrayList<>(Arrays.asList("个人开仓", "商家开仓", "企业开仓"));

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_gift_to_open;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setShowBack(true);
        setToolbarBackgroud(R.drawable.bg_goods_center_type);
        setShowTitleBar(true);
        setTitle("开仓类型");
        // The index is set before either request starts, so a list that arrives early still finds
        // an Integer tag to read.
        iv_content.setTag(0);
        getPromotionPerson();
        rg_shop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each branch marks its own button with the select background and the other two
                // with normal, swaps the content image, and records the index 0, 1 or 2 in the
                // tag.
                if (checkedId == R.id.rb_person) {
                    rb_person.setBackground(getResources().getDrawable(R.drawable.rb_certification_user_select));
                    rb_business.setBackground(getResources().getDrawable(R.drawable.rb_certification_business_normal));
                    rb_company.setBackground(getResources().getDrawable(R.drawable.rb_certification_company_normal));
                    iv_content.setImageDrawable(getResources().getDrawable(R.drawable.open_9));
                    iv_content.setTag(0);
                } else if (checkedId == R.id.rb_business) {
                    rb_person.setBackground(getResources().getDrawable(R.drawable.rb_certification_user_normal));
                    rb_business.setBackground(getResources().getDrawable(R.drawable.rb_certification_business_select));
                    rb_company.setBackground(getResources().getDrawable(R.drawable.rb_certification_company_normal));
                    iv_content.setImageDrawable(getResources().getDrawable(R.drawable.open_39));
                    iv_content.setTag(1);
                } else {
                    rb_person.setBackground(getResources().getDrawable(R.drawable.rb_certification_user_normal));
                    rb_business.setBackground(getResources().getDrawable(R.drawable.rb_certification_business_normal));
                    rb_company.setBackground(getResources().getDrawable(R.drawable.rb_certification_company_select));
                    iv_content.setImageDrawable(getResources().getDrawable(R.drawable.open_99));
                    iv_content.setTag(2);
                }
                // Before the list arrives, only the visuals change; the price is filled in by
                // getGiftList's success handler instead. The list is expected to hold an entry for
                // each index 0–2.
                if (data != null) {
                    tv_price.setText(data.getD().get((int) iv_content.getTag()).getTitle());
                }
            }
        });
        getGiftList();
        tv_enter_store_center.setOnClickListener(onClickListener);
        // The listener is already attached, so checking the first button runs the person branch if
        // it was not already checked; otherwise the tag stays 0 from above.
        rb_person.setChecked(true);
    }

    private void getPromotionPerson() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/user/invite/extension", param, "会展中心", new HnResponseHandler<InviteCenterModel>(InviteCenterModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                // Only a response code of 0 fills in the invite code and QR; other codes leave
                // them blank without a message.
                if (model.getC() == 0) {
                    String inviteCode = model.getD().getUser_invite_code();
                    String general_url = model.getD().getUrl();
                    String supplier_url = model.getD().getSupplier_url();
                    String invitePartnerUrl = model.getD().getPartner_url();
                    tv_code.setText("邀请码：" + inviteCode);
                    // The QR encodes the partner URL in an 87 dp square, converted to pixels for
                    // this screen.
                    Bitmap bitmap = QRCodeUtils.CreateCode(invitePartnerUrl, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 251, 133, 151);
                    iv_code.setImageBitmap(bitmap);
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    private void getGiftList() {

        HnHttpUtils.getRequest("/shop/activity/getBigGiftList2", null, "浙里展头条", new HnResponseHandler<PayGiftToOpenModel>(PayGiftToOpenModel.class) {
            @Override
            public void hnSuccess(String responseStr) {

                // Stored first so that later selection changes can read the list.
                data = model;
                // Uses the selection current at arrival time; for example, if the company button
                // was picked before the list loaded, the tag is 2 and entry 2's title is shown.
                tv_price.setText(data.getD().get((int) iv_content.getTag()).getTitle());
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    /**
     * Dispatches clicks by view id; only the enter button is given this listener.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {


        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_enter_store_center:
                    // gift list not loaded yet
                    if (data == null) {
                        break;
                    }
                    Intent intent = new Intent(mActivity, PayGiftMoneyActivity.class);
                    // The selected entry is sent under the extra key "data" and its position under
                    // "index", read from the same tag.
                    intent.putExtra("data", (Serializable) data.getD().get((int) iv_content.getTag()));
                    intent.putExtra("index", (int) iv_content.getTag());
                    startActivity(intent);
                    break;
            }
        }
    };
}
