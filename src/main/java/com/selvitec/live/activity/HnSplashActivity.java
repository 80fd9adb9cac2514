/*
 * Splash screen that only moves on once the user has ticked the agreement checkbox. onCreate
 * restores the saved agreement flag, builds the two clickable agreement links, caches the startup
 * popup list and then checks agreement. Going on is done by posting a 2000 ms task on the shared
 * handler that opens the guide or main screen and finishes the splash. Tapping a link, unticking
 * the box or destroying the activity clears that handler, so no pending jump fires.
 */
package com.selvitec.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.HnApplication;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

public class HnSplashActivity extends AppCompatActivity {

    CheckBox checkBox;
    /**
     * Only queue for the delayed jump, so removeCallbacksAndMessages(null) cancels every pending
     * navigation at once.
     */
    Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkBox = (CheckBox) findViewById(R.id.iv_splash_checkbox);
        handler=new Handler();
        // Defaults to false when never saved, so a first launch starts unticked and stays on the
        // splash.
        boolean isagree = HnPrefUtils.getBoolean("USER_AGREE", false);
        checkBox.setChecked(isagree);
        settext();
        getAppPopupList();
        //退出登录
        HnApplication.logout();
        //获取签名
        HnUpLoadPhotoControl.getTenSign(null);
        // Runs after the checkbox is restored, because the agreement check reads its state.
        goToMainAct();
    }
    //同意协议
    private void settext() {
        // Span ranges index this text: 3 to 9 covers the first bracketed title and 10 to 16 the
        // second, end exclusive, with 16 being the full length.
        SpannableStringBuilder spannable =new SpannableStringBuilder("已同意《服务协议》和《隐私政策》");

        TextView textView = (TextView) findViewById(R.id.tx_text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("+++++++++", "onClick:++++++++ " );
                checkBox.setChecked(false);
                // 如果按下服务协议 ，那么禁止加载app
                handler.removeCallbacksAndMessages(null);
                HnWebActivity.luncher(HnSplashActivity.this, "服务协议", "http://api.app.example/v3/user/app/aboutUsDetail?about_us_id=4", "about", true);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set, so the default underline is not drawn.
                ds.setColor(getResources().getColor(R.color.color_2E47DF));
            }
        },3,9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                checkBox.setChecked(false);
                handler.removeCallbacksAndMessages(null);
                HnWebActivity.luncher(HnSplashActivity.this, "隐私政策", "http://api.app.example/v3/user/app/aboutUsDetail?about_us_id=3", "about", true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_2E47DF));
            }
        },10,16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
//获取启动弹窗 公告
    private void getAppPopupList() {
        RequestParams param = new RequestParams();
        param.put("page", "1");
        param.put("pageSize", "100");
        // Fire-and-forget request; failures are ignored and the splash proceeds regardless.
        HnHttpUtils.postRequest("/popup/popupad/popupList", param, "弹窗", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                if (model.getC() == 0) {
                    // The raw response body is cached only when code 0 is returned, leaving any
                    // earlier cache in place otherwise.
                    HnPrefUtils.setString("popupList",responseBody);
                }
            }

            @Override
            public void hnErr(int errCode, String massage) {
            }
        });
    }

//跳转到主页
    private void goToMainAct() {
        checkAgreementThenGoMain();
    }

    private void checkAgreementThenGoMain() {
        // An already ticked box from a previous launch schedules the jump immediately.
        if (!checkBox.isChecked()) {
            HnToastUtils.showCenterToastLong("请同意相关协议");
        } else {
            gotomain();
        }
        // The listener is set on every path, so a user who was refused can still tick later to
        // proceed.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is saved only on a user tap, not by the initial restore.
                HnPrefUtils.setBoolean("USER_AGREE",checkBox.isChecked());
                if (checkBox.isChecked()) {
                    gotomain();
                } else {
                    HnToastUtils.showCenterToastLong("请同意相关协议");
                    //                    挡住点同意后点了不同意的情况
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    private void gotomain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Defaults to true when unset, so the guide screen is chosen.
                boolean isFirstUse = HnPrefUtils.getBoolean("SPLASH_FIRST_USE", true);
                if (isFirstUse) {
                    openActivity(HnGuideActivity.class);
                } else {
                    openActivity(HnMainActivity.class);
                }
                // Finishing removes the splash, so back from the next screen does not return here.
                finish();
            }
        }, 2000);

    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(HnSplashActivity.this, pClass);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending jump so it cannot start a screen after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
