/*
 * Shows the user's income page. One balance request fills the score, pass and cash totals and the
 * sign-in and timed-reward buttons, and keeps the raw amounts that are later passed to the
 * withdraw screens. Clicks either open other screens or post sign-in, reward and pre-withdraw
 * requests, and each of these updates the same views and the isSign and isReward flags. A claimed
 * reward starts a two-hour countdown; when it ends, endCountTime makes the reward claimable again.
 * An event bus subscription can mark sign-in as done from elsewhere, and both the subscription and
 * the timer are released in onDestroy.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnAuthenticationActivity;
import com.selvitec.live.activity.HnWebActivity;
import com.selvitec.live.eventbus.ChangeIntegralEvent;
import com.selvitec.live.model.CheckBindPhoneModel;
import com.selvitec.live.model.UserIncomeModel;
import com.selvitec.live.model.UserSignModel;
import com.selvitec.live.model.UserTimeRewardModel;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.selvitec.livelibrary.util.EndCountDownTimeListener;
import com.selvitec.livelibrary.util.MyRewardCountDownTimer;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收益中心（我的收益页面）
 */

@Route(path = "/app/IncomeCenterActivity")
public class IncomeCenterActivity extends BaseActivity implements EndCountDownTimeListener, CheckRealPhoneFragment.LookRealCertificationListener {


    @BindView(R.id.tv_my_integration)
    TextView tv_my_integration;

    @BindView(R.id.tv_is_sign)
    TextView tv_is_sign;

    @BindView(R.id.tv_shopping_card)
    TextView tv_shopping_card;

    @BindView(R.id.tv_shopping_money)
    TextView tv_shopping_money;

    @BindView(R.id.tv_business_card)
    TextView tv_business_card;

    @BindView(R.id.tv_business_money)
    TextView tv_business_money;

    @BindView(R.id.tv_receive_reward)
    TextView tv_receive_reward;

    @BindView(R.id.tv_reward_time)
    TextView tv_reward_time;

    @BindView(R.id.tv_after_receive_reward)
    TextView tv_after_receive_reward;


    @BindView(R.id.tv_pass_radio)
    TextView tv_pass_radio;

    @BindView(R.id.tv_withdraw_business_money)
    TextView tv_withdraw_business_money;

    @BindView(R.id.tv_shopping_record)
    TextView tv_shopping_record;

    @BindView(R.id.tv_business_record)
    TextView tv_business_record;

    @BindView(R.id.tv_business_reward_detail)
    TextView tv_business_reward_detail;



    /**
     * Countdown shown in tv_reward_time. At most one is kept: it is cancelled and replaced on a
     * new claim, and cancelled and cleared in onDestroy.
     */
    private MyRewardCountDownTimer mCTimer;

    /**
     * userPass, money and radio hold raw values from the balance response for the withdraw
     * intents. They stay null until getUserIncome succeeds, so an earlier withdraw click sends
     * null extras.
     */
    private String userPass;
    private String money;
    private String radio;
    /**
     * Local copies of the server's sign-in and task flags. They gate the click handlers, so once
     * sign-in is done or the reward is claimed, a tap sends no request.
     */
    private boolean isSign;
    private boolean isReward;

    @Override
    public int getContentViewId() {
        return R.layout.activity_income_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Registered here and unregistered in onDestroy, so onEvent only runs while this screen
        // exists.
        EventBus.getDefault().register(this);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after.
        tv_shopping_record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_shopping_record.getPaint().setAntiAlias(true);
        tv_business_record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_business_record.getPaint().setAntiAlias(true);
    }

    @Override
    public void getInitData() {
        getUserIncome();
    }

    /**
     * Fetches all balances in one request. Only a reply code of 0 updates the screen; any other
     * code leaves the views and cached fields unchanged.
     */
    private void getUserIncome() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/user/profile/balance1", param, "我的收益", new HnResponseHandler<UserIncomeModel>(UserIncomeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    tv_my_integration.setText(model.getD().getUser().getUser_score());
                    tv_shopping_card.setText(StringCompleteUtils.completeStringPass(model.getD().getUser().getUser_total_pass()));
                    // Cash totals go through setPrice, which shrinks the first character, so the ￥
                    // prefix must come first.
                    setPrice(tv_shopping_money, "￥" + StringCompleteUtils.completeString(model.getD().getUser().getUser_total_pass_cash()));
                    setPrice(tv_business_card, "￥" + StringCompleteUtils.completeString(model.getD().getInvite().getFan_money()));
                    setPrice(tv_business_money, "￥" + StringCompleteUtils.completeString(model.getD().getInvite().getExt_money()));

                    tv_pass_radio.setText(MessageFormat.format("当前通证面值：{0}", StringCompleteUtils.completeStringPass(model.getD().getUser().getUser_pass_ratio())+"元/个"));

                    tv_withdraw_business_money.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(model.getD().getInvite().getUser_maid())));


                    // The unformatted server strings are stored, not the completed display
                    // strings, so the withdraw screens receive raw values.
                    userPass = model.getD().getUser().getUser_total_pass();
                    money = model.getD().getInvite().getUser_maid();
                    radio = model.getD().getUser().getUser_pass_ratio();

                    // The server uses 1 for done; any other value counts as not done.
                    isSign = model.getD().getUser().getIs_sign() == 1;

                    showSignState(isSign);

                    // is_task 1 means the timed reward is already claimed. The button is shown as
                    // taken, and a countdown runs until the next claim opens.
                    if (model.getD().getUser().getIs_task() == 1) {
                        isReward = true;
                        showRewardState(true);

                        tv_reward_time.setTextColor(getResources().getColor(R.color.color_pink7));
                        // last_task_time is in seconds, and the next claim opens two hours later.
                        // Example: 1,000 s becomes 1,000,000 ms, plus 7,200,000 ms gives 8,200,000
                        // ms, and the countdown length is that minus the current time in ms.
                        Long lastTime = Long.parseLong(model.getD().getUser().getLast_task_time());
                        Long lastTime2 = lastTime * 1000 + 2 * 60 * 60 * 1000;
                        Long time = lastTime2 - System.currentTimeMillis();
                        // This activity is passed as the EndCountDownTimeListener, and its
                        // endCountTime resets the reward button.
                        mCTimer = new MyRewardCountDownTimer(time, 1000, tv_reward_time, IncomeCenterActivity.this);
                        mCTimer.start();

                        tv_after_receive_reward.setVisibility(View.VISIBLE);
                    } else {
                        isReward = false;
                        showRewardState(false);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Only changes how the button looks; callers must set the isSign field themselves.
     */
    private void showSignState(boolean isSign) {
        if (isSign) {
            tv_is_sign.setText("已签到");
            tv_is_sign.setTextColor(getResources().getColor(R.color.color_text_gray67));
            tv_is_sign.setBackground(getResources().getDrawable(R.drawable.bg_sign));
        } else {
            tv_is_sign.setText("签到");
            tv_is_sign.setTextColor(getResources().getColor(R.color.white));
            tv_is_sign.setBackground(getResources().getDrawable(R.drawable.bg_unsign));
        }
    }

    /**
     * The claimed state only restyles the button, and callers set the countdown text and the
     * after-claim label. The unclaimed state also hides that label and replaces the countdown with
     * the claimable message.
     */
    private void showRewardState(boolean isReward) {
        if (isReward) {
            tv_receive_reward.setText("已领取");
            tv_receive_reward.setTextColor(getResources().getColor(R.color.color_text_gray98));
            tv_receive_reward.setBackground(getResources().getDrawable(R.drawable.bg_sign));
        } else {
            tv_receive_reward.setText("领取");
            tv_receive_reward.setTextColor(getResources().getColor(R.color.white));
            tv_receive_reward.setBackground(getResources().getDrawable(R.drawable.bg_unsign));
            tv_after_receive_reward.setVisibility(View.GONE);
            tv_reward_time.setText("当前可领取时段奖励");
            tv_reward_time.setTextColor(getResources().getColor(R.color.color_text_gray67));
        }
    }

    /**
     * One handler for every view id listed in the annotation, dispatched by id.
     */
    @OnClick({R.id.tv_income_rule, R.id.ll_shopping_record, R.id.ll_business_record, R.id.tv_shopping_reward_detail, R.id.tv_business_reward_detail, R.id.iv_finish, R.id.tv_withdraw_shopping, R.id.tv_withdraw_business, R.id.my_pay_rl_score, R.id.tv_receive_reward, R.id.tv_is_sign})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;

            case R.id.tv_income_rule:
                HnWebActivity.luncher(this, getString(R.string.direct_rule), "http://api.app.example/v3/user/app/throughAgreement","pass_rule");
                break;

            // Both record rows open the same wallet screen.
            case R.id.ll_business_record:
            case R.id.ll_shopping_record:
                Intent intent1 = new Intent(this,MyWalletWithdrawActivity.class);
                startActivity(intent1);
                break;

            // The type string chooses the withdraw screen after the real-name check: 3 means pass
            // withdrawal, 5 means the invite cash balance.
            case R.id.tv_withdraw_shopping:
                checkBindPhone("3");
                break;

            case R.id.tv_withdraw_business:
                checkBindPhone("5");
                break;

            case R.id.tv_shopping_reward_detail:
                Intent intent = new Intent(this, PassDetailActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_business_reward_detail:
                startActivity(new Intent(this,InviteGiftsRewardActivity.class));
                break;

            case R.id.my_pay_rl_score:

                Intent intent2 = new Intent(this, MyIntegralActivity.class);
                startActivity(intent2);
                break;

            case R.id.tv_is_sign:
                // Once signed in, taps do nothing. The flag only flips when a reply confirms
                // is_sign 1.
                if (!isSign) {
                    RequestParams param = new RequestParams();
                    HnHttpUtils.postRequest("/user/profile/sign", param, "签到", new HnResponseHandler<UserSignModel>(UserSignModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            if (model.getC() == 0) {
                                if (model.getD().getUser().getIs_sign() == 1) {

                                    isSign = true;
                                    showSignState(true);
                                }
                                // The score is refreshed from any reply with code 0, even one that
                                // does not confirm the sign-in.
                                tv_my_integration.setText(model.getD().getUser().getUser_score());
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
                }
                break;

            case R.id.tv_receive_reward:
                if (!isReward) {
                    RequestParams param2 = new RequestParams();
                    HnHttpUtils.postRequest("/user/profile/timeprize", param2, "领取", new HnResponseHandler<UserTimeRewardModel>(UserTimeRewardModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            if (model.getC() == 0) {
                                // The claim only counts as done when the reply reports is_task 1.
                                if (model.getD().getUser().getIs_task() == 1) {
                                    isReward = true;
                                    showRewardState(true);
                                }
                                // The pink text, the score and a new countdown are applied on
                                // every reply with code 0, whatever is_task says.
                                tv_reward_time.setTextColor(getResources().getColor(R.color.color_pink7));
                                tv_my_integration.setText(model.getD().getUser().getUser_score());
                                // The countdown uses the same two-hour formula as getUserIncome.
                                // Any running timer is cancelled first, so only one writes to
                                // tv_reward_time.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Long lastTime = Long.parseLong(model.getD().getUser().getLast_task_time());
                                        Long lastTime2 = lastTime * 1000 + 2 * 60 * 60 * 1000;
                                        Long time = lastTime2 - System.currentTimeMillis();
                                        if (mCTimer != null) {
                                            mCTimer.cancel();
                                        }
                                        mCTimer = new MyRewardCountDownTimer(time, 1000, tv_reward_time, IncomeCenterActivity.this);
                                        mCTimer.start();

                                        tv_after_receive_reward.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the real-name state before a withdrawal. A missing certified phone, or
     * status N or C, opens a dialog whose status text lookRealCertification matches later. Status
     * Y opens the withdraw screen for the given type, and any other status does nothing.
     */
    private void checkBindPhone(final String type) {
        HnHttpUtils.getRequest("/user/withdraw/ckBeforeWithdraw", null, TAG, new HnResponseHandler<CheckBindPhoneModel>(this, CheckBindPhoneModel.class) {

            @Override
            public void hnSuccess(String response) {
                // No certified phone is treated as not yet certified. The status string 未实名认证 must
                // match the one checked in lookRealCertification.
                if (TextUtils.isEmpty(model.getD().getCer_phone())) {
                    CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                    checkPhoneFragment.setContent("请先实名认证");
                    checkPhoneFragment.setStatus("未实名认证");
                    checkPhoneFragment.setListener(IncomeCenterActivity.this);
                    checkPhoneFragment.show(getSupportFragmentManager(), "实名认证");
                } else if (model.getD().getCer_status().equals("N") || model.getD().getCer_status().equals("C")) {//未审核 或者失败
                    CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                    if (model.getD().getCer_status().equals("N")) {
                        checkPhoneFragment.setContent("实名认证未通过审核，请重新认证");
                    } else {
                        checkPhoneFragment.setContent("实名认证审核中，请耐心等待");
                    }
                    checkPhoneFragment.setStatus("认证失败");
                    checkPhoneFragment.setListener(IncomeCenterActivity.this);
                    checkPhoneFragment.show(getSupportFragmentManager(), "实名认证");
                } else if (model.getD().getCer_status().equals("Y")) {
                    // Type 3 opens pass withdrawal with the stored pass total and ratio. Any other
                    // type opens cash withdrawal with the stored invite amount and the isAsset
                    // flag.
                    if (type.equals("3")) {
                        Intent intent = new Intent(IncomeCenterActivity.this, WithdrawActivity.class);
                        intent.putExtra("isWallet", true);
                        intent.putExtra("cashMoney", userPass);
                        intent.putExtra("type", "3");
                        intent.putExtra("radio", radio);
                        intent.putExtra("phone", model.getD().getUser_phone());
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(IncomeCenterActivity.this, WithdrawCashActivity.class);
                        intent2.putExtra("cashMoney", money);
                        intent2.putExtra("type", "5");
                        intent2.putExtra("phone", model.getD().getUser_phone());
                        intent2.putExtra("isAsset", true);
                        intent2.putExtra("isWallet", true);
                        startActivity(intent2);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    /**
     * Runs when the countdown ends: the reward becomes claimable again and the row goes back to
     * its unclaimed text.
     */
    @Override
    public void endCountTime() {

        isReward = false;
        showRewardState(false);
    }

    /**
     * Sets the first character to 12dp and the rest to 18dp. Example: for ￥12.50 (length 6), span
     * 0 to 1 is 12dp and span 1 to 6 is 18dp. price must hold at least one character.
     */
    public void setPrice(TextView textView, String price) {

        SpannableStringBuilder span = new SpannableStringBuilder(price);
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(18, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);

    }

    /**
     * Dialog callback. The status text set in checkBindPhone picks the target: 未实名认证 opens
     * authentication, any other non-empty status opens the certification-state screen, and an
     * empty status does nothing.
     */
    @Override
    public void lookRealCertification(String status) {
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("未实名认证")) {
                startActivity(new Intent(IncomeCenterActivity.this, HnAuthenticationActivity.class));
            } else {
                Intent intent = new Intent(IncomeCenterActivity.this, UserCertificationStateActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * A score change reported by another screen counts as a sign-in: the flag is set and the score
     * comes from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeIntegralEvent event) {
        if (event != null) {
            isSign = true;
            showSignState(true);
            tv_my_integration.setText(event.getNum());
        }
    }

    /**
     * Unregistering stops onEvent once the screen is gone, and the timer is cancelled and dropped
     * so it does not outlive the view it writes to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mCTimer != null) {
            mCTimer.cancel();
            mCTimer = null;
        }
    }
}
