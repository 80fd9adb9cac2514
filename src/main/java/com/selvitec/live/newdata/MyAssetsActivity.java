/*
 * Shows the user's asset totals and sends taps on them to withdrawal, detail and rule screens.
 * getUserMoney posts to the profile endpoint, writes the store totals into the text views, and
 * keeps the phone number and pass ratio in fields. It runs at start, on reload from the loading
 * layout, and whenever a WithdrawSuccess event arrives. toClick and startWithdraw then pass the
 * displayed amounts, the phone and the ratio to the next screen as intent extras. The EventBus
 * registration made in onCreateNew is undone in onDestroy.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnWebActivity;
import com.selvitec.live.eventbus.WithdrawSuccess;
import com.selvitec.live.model.MyAssest;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAssetsActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {

    @BindView(R.id.my_assets_rl_withdraw)
    RelativeLayout mLayoutWithdraw;
    @BindView(R.id.my_assets_rl_transaction)
    RelativeLayout mLayoutTransaction;
    @BindView(R.id.my_assets_exchange_silver)
    LinearLayout mLayoutExchange;
    @BindView(R.id.my_assets_rl_income)
    RelativeLayout mLayoutIncome;
    @BindView(R.id.my_rl_assets_recording)
    RelativeLayout mLayoutRecording;

    @BindView(R.id.ll_gold_withdraw)
    LinearLayout ll_gold_withdraw;

    @BindView(R.id.ll_card_withdraw)
    LinearLayout ll_card_withdraw;

    @BindView(R.id.ll_pass_detail)
    LinearLayout ll_pass_detail;


    @BindView(R.id.tv_all_withdraw_money)
    TextView mAllWithdrawMoney;

    @BindView(R.id.tv_all_deal_money)
    TextView mAllDealMoney;

    @BindView(R.id.tv_all_withdraw_pass)
    TextView mAllWithdrawPass;
    @BindView(R.id.tv_all_withdraw_pass_money)
    TextView mAllWithdrawPassMoney;

    @BindView(R.id.tv_withdraw_gold)
    TextView mAllWithdrawGold;
    @BindView(R.id.tv_withdraw_gold_money)
    TextView mAllWithdrawGoldMoney;
    @BindView(R.id.tv_card_radio)
    TextView tv_card_radio;

    @BindView(R.id.iv_pass_rule)
    ImageView iv_pass_rule;

    /**
     * Looked up by id rather than bound, and given this activity as its reload listener.
     */
    private HnLoadingLayout mHnLoadingLayout;
    /**
     * Both stay null until the first successful profile response, so a withdrawal screen opened
     * before then gets null for these extras.
     */
    private String phone;
    private String radio;

    /**
     * Called from the loading layout's reload action; it fetches the profile again.
     */
    @Override
    public void onReload(View v) {
        getUserMoney();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_assets;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; between the two, onEvent receives
        // WithdrawSuccess posts.
        EventBus.getDefault().register(this);
        setShowTitleBar(true);
        setTitle("我的资产");
        setShowBack(true);
        setShowBackBule();
        mHnLoadingLayout = (HnLoadingLayout) findViewById(R.id.mHnLoadingLayout);
        mHnLoadingLayout.setOnReloadListener(this);
    }

    @Override
    public void getInitData() {
        getUserMoney();

    }

    private void getUserMoney() {
        RequestParams params = new RequestParams();
        // Sends no parameters; the third argument is the request tag.
        HnHttpUtils.postRequest("/user/withdraw/getprofile", params, "我的资产", new HnResponseHandler<MyAssest>(MyAssest.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Skips view updates when the response arrives while the activity is finishing,
                // although the error path below still shows its toast.
                if (!isFinishing()) {
                    // Only result code 0 updates the screen; any other code leaves the previous
                    // values in place.
                    if (model.getC() == 0) {
                        // The totals are shown as formatted by StringCompleteUtils, and these
                        // displayed strings are what the withdrawal screens later receive as
                        // cashMoney.
                        mAllWithdrawMoney.setText(StringCompleteUtils.completeString(model.getD().getStore().getTotal_cash()));
                        mAllDealMoney.setText(StringCompleteUtils.completeString(model.getD().getStore().getTotal_deal()));
                        mAllWithdrawPass.setText(StringCompleteUtils.completeStringPass(model.getD().getStore().getTotal_pass()));
                        mAllWithdrawPassMoney.setText(StringCompleteUtils.completeString(model.getD().getStore().getTotal_pass_cash()));
                        phone = model.getD().getUser().getUser_phone();
                        // The raw ratio is kept for the card withdrawal extra, and a formatted
                        // copy fills the face-value label below.
                        radio = model.getD().getUser().getUser_pass_ratio();
                        tv_card_radio.setText(MessageFormat.format("当前通证面值{0}元", StringCompleteUtils.completeStringPass(model.getD().getUser().getUser_pass_ratio())));
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnToastUtils.showToastShort(errMsg);


            }
        });
    }

    /**
     * Runs on the main thread so the refresh can reach views; a completed withdrawal reported
     * through EventBus reloads the totals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawSuccess event) {
        getUserMoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.my_assets_rl_withdraw, R.id.my_assets_rl_transaction, R.id.my_assets_exchange_silver,
            R.id.my_assets_rl_income, R.id.my_rl_assets_recording, R.id.ll_gold_withdraw, R.id.ll_card_withdraw,
            R.id.ll_pass_detail, R.id.iv_pass_rule})
    public void toClick(View view) {

        switch (view.getId()) {
            //提现
            case R.id.my_assets_rl_withdraw:
                startWithdraw("cash");
                break;
            //交易详情
            case R.id.my_assets_rl_transaction:
                startActivity(new Intent(MyAssetsActivity.this, TransactionDetailActivity.class));
                break;
            //收入详情
            case R.id.my_assets_rl_income:
                startActivity(new Intent(MyAssetsActivity.this, IncomeDetailActivity.class));
                break;
            //提现记录
            case R.id.my_rl_assets_recording:
                startActivity(new Intent(MyAssetsActivity.this, WithdrawRecordingActivity.class));
                break;

            case R.id.ll_gold_withdraw:

                // Gold withdrawal sends type "1" and whatever text the gold view currently shows,
                // but unlike startWithdraw it sets no isAsset extra.
                Intent intent = new Intent(MyAssetsActivity.this, WithdrawActivity.class);
                intent.putExtra("cashMoney", mAllWithdrawGold.getText().toString());
                intent.putExtra("type", "1");
                intent.putExtra("phone", phone);
                startActivity(intent);

                break;

            case R.id.ll_pass_detail:
                Intent intentDetail = new Intent(MyAssetsActivity.this, IncomeDetailActivity.class);
                // Opens the same income detail screen as the income row, with isPass set to true.
                intentDetail.putExtra("isPass", true);
                startActivity(intentDetail);
                break;

            case R.id.ll_card_withdraw:
                startWithdraw("card");
                break;


            case R.id.iv_pass_rule:
                // Opens the rule page through HnWebActivity.luncher with the direct_rule string
                // resource, a fixed key and two fixed flags.
                HnWebActivity.luncher(MyAssetsActivity.this, getString(R.string.direct_rule), "http://api.live.example/v3/user/app/throughAgreement", "pass_rule", false, true);
                break;


        }
    }

    /**
     * Any type other than "cash" takes the card branch. Cash opens WithdrawCashActivity with the
     * withdrawable total and type "2", while card opens WithdrawActivity with the pass total, type
     * "4" and the stored ratio.
     */
    private void startWithdraw(String type) {

        Intent intent;
        if ("cash".equals(type)) {
            intent = new Intent(MyAssetsActivity.this, WithdrawCashActivity.class);
            intent.putExtra("cashMoney", mAllWithdrawMoney.getText().toString());
            intent.putExtra("type", "2");
        } else {
            intent = new Intent(MyAssetsActivity.this, WithdrawActivity.class);
            intent.putExtra("cashMoney", mAllWithdrawPass.getText().toString());
            intent.putExtra("type", "4");
            intent.putExtra("radio", radio);
        }
        // Both branches add the phone and isAsset true before starting the screen.
        intent.putExtra("phone", phone);
        intent.putExtra("isAsset", true);
        startActivity(intent);

    }

}
