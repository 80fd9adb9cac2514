/*
 * Shows the gift purchase success screen. On create it sends one request with no parameters and
 * ignores its result. The back icon and back key open the main activity, and the store center
 * button opens the shop management screen and finishes this one.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

public class BuyGiftsSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_store_rule)
    ImageView iv_store_rule;
    private boolean agreeProtocol = true;

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_gifts_success;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        sendMsg();
    }

    /**
     * Fire-and-forget request: both callbacks are empty, so success and failure look the same to
     * the user.
     */
    private void sendMsg() {
        RequestParam params = new RequestParam();
        HnHttpUtils.getRequest("http://api.shop.example/v3/account/verifycode/sendordrsuccess", params, "短信通知", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.mIvBack, R.id.iv_store_rule, R.id.tv_enter_store_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                // startHome opens the main screen without finishing this activity, unlike the
                // store center path below.
                startHome();
                break;
            case R.id.tv_enter_store_center:
                //跳转店铺中心
                startActivity(new Intent(this, ShopManageCenterActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens the main screen instead of closing this
        // one.
        startHome();
    }

    private void startHome() {
        Intent intent = new Intent();
        intent.setClass(this, HnMainActivity.class);
        startActivity(intent);
    }
}
