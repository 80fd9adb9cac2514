/*
 * Shows an order-completed screen that fires a one-shot notification request on start and offers
 * three actions: open the income centre, open the order list, or the seller entry. The seller
 * entry asks the server for the user's store record and walks a decision tree on its string flags:
 * an existing store opens the management centre unless frozen, while a user without a store is
 * sent to phone binding, a reward purchase screen, or the certification check, depending on the
 * gift, VIP and payment flags. The certification check is a second request whose status decides
 * which certification screen opens.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.ShopCertification;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.loopj.android.http.RequestParams;

@Route(path = "/app/PayOrderSuccessActivity")
public class PayOrderSuccessActivity extends BaseActivity implements View.OnClickListener, CheckRealPhoneFragment.LookRealCertificationListener {

    /**
     * Holds the latest store record from checkBindPhone; each seller click replaces it, and it is
     * read only inside that callback.
     */
    private ShopCertification.DBean mShopCertification;

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_order_success;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setTitle("订单完成");
        setShowBack(true);
        RelativeLayout rl_cash = (RelativeLayout) findViewById(R.id.rl_cash);
        ViewGroup.LayoutParams layoutParams = rl_cash.getLayoutParams();
        // The height tracks screen width: with getScreenW at 1080 and dp2px giving 177, the height
        // is (1080 - 177) * 0.46 = 415.38, truncated by the int cast to 415.
        layoutParams.height = (int) ((ScreenUtils.getScreenW(this) - ScreenUtils.dp2px(this, 59.0F)) * 0.46);
        rl_cash.setLayoutParams(layoutParams);

        TextView tv_seller = (TextView) findViewById(R.id.tv_seller);
        TextView tv_look_cash = (TextView) findViewById(R.id.tv_look_cash);
        TextView tv_look_order = (TextView) findViewById(R.id.tv_look_order);

        tv_seller.setOnClickListener(this);
        tv_look_cash.setOnClickListener(this);
        tv_look_order.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        sendMsg();
    }

    private void sendMsg() {
        RequestParam params = new RequestParam();
        // The request uses a full address rather than a path, and both callbacks are empty, so
        // success and failure are both ignored and nothing on screen depends on the result.
        HnHttpUtils.getRequest("http://api.shop.example/v3/account/verifycode/sendordrsuccess", params, "短信通知",
                new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String responseStr) {

                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_cash:
                Intent intent = new Intent(this, IncomeCenterActivity.class);
                startActivity(intent);
                // Both look actions close this screen after navigating, while the seller action
                // leaves it open, since its outcome may be only a toast or a dialog.
                finish();
                break;
            case R.id.tv_look_order:
                Intent intent1 = new Intent(this, ShopOrderActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_seller:
                checkBindPhone();
                break;
        }
    }

    private void checkBindPhone() {
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG, new HnResponseHandler<ShopCertification>(ShopCertification.class) {
            @Override
            public void hnSuccess(String responseStr) {
                mShopCertification = model.getD();
                // A store id of "0" takes the no-store branch, and any other value is treated as
                // an existing store and checked for freezing. Within the free branch, a non-VIP
                // user with an empty free_buy_time gets no response at all.
                if (mShopCertification.getStore_id().equals("0")) {
                    if ("0".equals(mShopCertification.getNeed_buy_gift())) {
                        //免费购买
                        if ("1".equals(mShopCertification.getIs_vip())) {
                            //你是vip 直接申请
                            certificationType();
                        } else {
                            //你不是vip  看看有次数吗
                            if (!TextUtils.isEmpty(mShopCertification.getFree_buy_time())) {
                                //有申请次数
                                certificationType();
                            }
                        }
                    } else {
                        //收费购买
                        if ("0".equals(mShopCertification.getHave_paid())) {
                            //没有购买礼包
                            if (TextUtils.isEmpty(mShopCertification.getUser_phone())) {
                                // The dialog's button comes back through lookRealCertification,
                                // which opens the phone binding screen; this activity implements
                                // that listener, so it can be passed to setListener.
                                CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                                checkPhoneFragment.setContent("请先绑定手机号");
                                checkPhoneFragment.setStatus("未绑定");
                                checkPhoneFragment.setListener(PayOrderSuccessActivity.this);
                                checkPhoneFragment.show(getSupportFragmentManager(), "绑定手机号");
                            } else {
                                // With a phone bound but no gift paid for, the user goes to the
                                // reward purchase screen instead of certification.
                                Intent intent1 = new Intent(PayOrderSuccessActivity.this, UserOpenFactoryRewardActivity.class);
                                startActivity(intent1);
                            }
                        } else {
                            //购买过礼包
                            certificationType();
                        }
                    }
                } else {
                    //判断是否被冻结
                    if (mShopCertification.getStore_status().equals("0")) {
                        // A store_status of "0" only shows a toast; any other value opens the
                        // management centre and closes this screen.
                        HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                    } else {
                        Intent intent = new Intent(PayOrderSuccessActivity.this, ShopManageCenterActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }

    @Override
    public void lookRealCertification(String status) {
        // The status argument is ignored; every callback opens the same binding screen.
        startActivity(new Intent(this, HnFirstBindPhoneActivity.class));
    }

    private void certificationType() {
        RequestParams param = new RequestParams();
        // The POST carries an empty parameter set.
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseStr) {
                // Only a response code of 0 is acted on; any other code passes through hnSuccess
                // silently. A submitted status other than C, Y or N likewise opens nothing.
                if (model.getC() == 0) {
                    // Any is_submit value other than exactly "Y" is treated as not yet submitted
                    // and opens the certification submission screen.
                    if (!model.getD().getIs_submit().equals("Y")) {
                        //提交审核
                        Intent intent = new Intent(PayOrderSuccessActivity.this, CertificationCenterActivity.class);
                        startActivity(intent);
                    } else {
                        if ("C".equals(model.getD().getCertification_status())) {
                            //审核中
                            Intent intent = new Intent(PayOrderSuccessActivity.this, UserCertificationStateActivity.class);
                            // The pending and rejected states both open the same state screen with
                            // isShop set to true; only the approved state goes straight to the
                            // management centre.
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {
                            //认证通过
                            Intent intent = new Intent(PayOrderSuccessActivity.this, ShopManageCenterActivity.class);
                            startActivity(intent);
                        } else if ("N".equals(model.getD().getCertification_status())) {
                            //认证拒绝
                            Intent intent = new Intent(PayOrderSuccessActivity.this, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Server or network errors from either request are shown to the user as the
                // returned message.
                HnToastUtils.showToastShort(errMsg);
            }
        });
    }
}
