/*
 * Shows the user's points page: the total score, a seven-day sign-in strip and a task list.
 * getInitData sets up the task list and requests the tasks together with the user's sign state and
 * score. Tapping the sign view sends a sign-in only while isSign is false, and both responses
 * update the same views, with setContinueDay switching the day icons. After a sign-in the new
 * score is also posted on EventBus. setRewardTask, from RewardTaskListener, starts a two-hour
 * countdown on a given text view, and onDestroy cancels the timer held in mCTimer.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.RewardTaskListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnWebActivity;
import com.selvitec.live.adapter.TaskListAdapter;
import com.selvitec.live.eventbus.ChangeIntegralEvent;
import com.selvitec.live.model.UserSignModel;
import com.selvitec.live.model.UserTaskModel;
import com.selvitec.livelibrary.util.EndCountDownTimeListener;
import com.selvitec.livelibrary.util.MyRewardCountDownTimer;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 我的积分
 */

public class MyIntegralActivity extends BaseActivity implements View.OnClickListener, RewardTaskListener, EndCountDownTimeListener {
    @BindView(R.id.tv_integral_sign)
    TextView tv_integral_sign;
    @BindView(R.id.tv_all_integration)
    TextView tv_all_integration;
    /**
     * Each day N has two image views: iv_day_N is shown while the day is unsigned and
     * iv_day_N_sign once it is signed; for each value it handles, setContinueDay makes exactly one
     * of each pair visible.
     */
    @BindView(R.id.iv_day_1)
    ImageView iv_day_1;
    @BindView(R.id.iv_day_2)
    ImageView iv_day_2;
    @BindView(R.id.iv_day_3)
    ImageView iv_day_3;
    @BindView(R.id.iv_day_4)
    ImageView iv_day_4;
    @BindView(R.id.iv_day_5)
    ImageView iv_day_5;
    @BindView(R.id.iv_day_6)
    ImageView iv_day_6;
    @BindView(R.id.iv_day_7)
    ImageView iv_day_7;

    @BindView(R.id.iv_integral_rule)
    ImageView iv_integral_rule;
    @BindView(R.id.iv_day_1_sign)
    ImageView iv_day_1_sign;
    @BindView(R.id.iv_day_2_sign)
    ImageView iv_day_2_sign;
    @BindView(R.id.iv_day_3_sign)
    ImageView iv_day_3_sign;
    @BindView(R.id.iv_day_4_sign)
    ImageView iv_day_4_sign;
    @BindView(R.id.iv_day_5_sign)
    ImageView iv_day_5_sign;
    @BindView(R.id.iv_day_6_sign)
    ImageView iv_day_6_sign;
    @BindView(R.id.iv_day_7_sign)
    ImageView iv_day_7_sign;
    @BindView(R.id.iv_day_thumb)
    ImageView iv_day_thumb;
    @BindView(R.id.tv_sign_next)
    TextView tv_sign_next;
    @BindView(R.id.tv_sign_success)
    TextView tv_sign_success;

    @BindView(R.id.rv_task)
    RecyclerView rv_task;
    /**
     * Set to true by either server response when is_sign is 1 and never cleared here; once true,
     * taps on the sign view do nothing.
     */
    private boolean isSign;
    private TaskListAdapter mTaskListAdapter;
    /**
     * Appended to on each successful task load and never cleared; getInitData makes the only load,
     * so it holds that one batch.
     */
    private List<UserTaskModel.DEntity.TaskItemEntity> taskList = new ArrayList<>();

    /**
     * Holds the most recently started countdown; each setRewardTask call replaces it, and
     * onDestroy cancels the one held at that time.
     */
    private MyRewardCountDownTimer mCTimer;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle("积分");
        setShowSubTitle(true);
        setSubTitle("积分明细");
        // Clicks on the sign view go to this activity's onClick, which sends the sign-in request.
        tv_integral_sign.setOnClickListener(this);
        mSubtitle.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyIntegralActivity.this, IntegralDetailActivity.class);
                startActivity(intent);
            }
        });
        iv_integral_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnWebActivity.luncher(MyIntegralActivity.this, getString(R.string.direct_rule), "http://h5.mallapp.example/share/User/UserWallet_integral_explain.html", "integral_deposit");

            }
        });
    }

    @Override
    public void getInitData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The third argument is this activity, which implements RewardTaskListener and can
        // therefore receive setRewardTask calls.
        mTaskListAdapter = new TaskListAdapter(this, taskList,this);
        rv_task.setLayoutManager(linearLayoutManager);
        rv_task.setHasFixedSize(true);
        rv_task.setAdapter(mTaskListAdapter);
        getUserTask();
    }

    //获取用户任务
    private void getUserTask() {
        RequestParams param = new RequestParams();
        // This handler ignores errors, so on a failed load the task list stays empty and the sign
        // views keep their layout defaults.
        HnHttpUtils.postRequest("/user/profile/tasklist", param, "任务列表", new HnResponseHandler<UserTaskModel>(UserTaskModel.class) {
            @Override
            public void hnSuccess(String response) {
                // For code 0, tasks are added first and sign state is applied next; is_sign 1 sets
                // isSign so that later taps send nothing.
                if (model.getC() == 0) {
                    taskList.addAll(model.getD().getTask());
                    mTaskListAdapter.notifyDataSetChanged();
                    if (model.getD().getUser().getIs_sign() == 1) {
                        isSign = true;
                        tv_sign_success.setText(MessageFormat.format("第{0}天签到成功", model.getD().getUser().getContinue_day()));
                        tv_integral_sign.setText("已签到");
                        tv_integral_sign.setBackground(getResources().getDrawable(R.drawable.bg_is_sign));
                    }
                    // setContinueDay is called only for a non-empty day string; a string other
                    // than "0" to "7" matches no case and leaves the icons as laid out.
                    if (!TextUtils.isEmpty(model.getD().getUser().getContinue_day())) {
                        setContinueDay(model.getD().getUser().getContinue_day());
                    }
                    // The score is shown exactly as the server returns it, as text.
                    tv_all_integration.setText(model.getD().getUser().getUser_score());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    //设置签到的天数状态
    private void setContinueDay(String continue_day) {


        // Day strings are matched as text. For N from 0 to 7, days 1 to N show the signed icon and
        // days N+1 to 7 the unsigned one: "3" marks days 1 to 3 as signed and days 4 to 7 as
        // unsigned, and "0" sets all seven back to unsigned.
        switch (continue_day) {
            case "0":
                iv_day_1.setVisibility(View.VISIBLE);
                iv_day_1_sign.setVisibility(View.GONE);
                iv_day_2.setVisibility(View.VISIBLE);
                iv_day_2_sign.setVisibility(View.GONE);
                iv_day_3.setVisibility(View.VISIBLE);
                iv_day_3_sign.setVisibility(View.GONE);
                iv_day_4.setVisibility(View.VISIBLE);
                iv_day_4_sign.setVisibility(View.GONE);
                iv_day_5.setVisibility(View.VISIBLE);
                iv_day_5_sign.setVisibility(View.GONE);
                iv_day_6.setVisibility(View.VISIBLE);
                iv_day_6_sign.setVisibility(View.GONE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "1":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.VISIBLE);
                iv_day_2_sign.setVisibility(View.GONE);
                iv_day_3.setVisibility(View.VISIBLE);
                iv_day_3_sign.setVisibility(View.GONE);
                iv_day_4.setVisibility(View.VISIBLE);
                iv_day_4_sign.setVisibility(View.GONE);
                iv_day_5.setVisibility(View.VISIBLE);
                iv_day_5_sign.setVisibility(View.GONE);
                iv_day_6.setVisibility(View.VISIBLE);
                iv_day_6_sign.setVisibility(View.GONE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "2":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.GONE);
                iv_day_2_sign.setVisibility(View.VISIBLE);
                iv_day_3.setVisibility(View.VISIBLE);
                iv_day_3_sign.setVisibility(View.GONE);
                iv_day_4.setVisibility(View.VISIBLE);
                iv_day_4_sign.setVisibility(View.GONE);
                iv_day_5.setVisibility(View.VISIBLE);
                iv_day_5_sign.setVisibility(View.GONE);
                iv_day_6.setVisibility(View.VISIBLE);
                iv_day_6_sign.setVisibility(View.GONE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "3":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.GONE);
                iv_day_2_sign.setVisibility(View.VISIBLE);
                iv_day_3.setVisibility(View.GONE);
                iv_day_3_sign.setVisibility(View.VISIBLE);
                iv_day_4.setVisibility(View.VISIBLE);
                iv_day_4_sign.setVisibility(View.GONE);
                iv_day_5.setVisibility(View.VISIBLE);
                iv_day_5_sign.setVisibility(View.GONE);
                iv_day_6.setVisibility(View.VISIBLE);
                iv_day_6_sign.setVisibility(View.GONE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "4":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.GONE);
                iv_day_2_sign.setVisibility(View.VISIBLE);
                iv_day_3.setVisibility(View.GONE);
                iv_day_3_sign.setVisibility(View.VISIBLE);
                iv_day_4.setVisibility(View.GONE);
                iv_day_4_sign.setVisibility(View.VISIBLE);
                iv_day_5.setVisibility(View.VISIBLE);
                iv_day_5_sign.setVisibility(View.GONE);
                iv_day_6.setVisibility(View.VISIBLE);
                iv_day_6_sign.setVisibility(View.GONE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "5":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.GONE);
                iv_day_2_sign.setVisibility(View.VISIBLE);
                iv_day_3.setVisibility(View.GONE);
                iv_day_3_sign.setVisibility(View.VISIBLE);
                iv_day_4.setVisibility(View.GONE);
                iv_day_4_sign.setVisibility(View.VISIBLE);
                iv_day_5.setVisibility(View.GONE);
                iv_day_5_sign.setVisibility(View.VISIBLE);
                iv_day_6.setVisibility(View.VISIBLE);
                iv_day_6_sign.setVisibility(View.GONE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "6":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.GONE);
                iv_day_2_sign.setVisibility(View.VISIBLE);
                iv_day_3.setVisibility(View.GONE);
                iv_day_3_sign.setVisibility(View.VISIBLE);
                iv_day_4.setVisibility(View.GONE);
                iv_day_4_sign.setVisibility(View.VISIBLE);
                iv_day_5.setVisibility(View.GONE);
                iv_day_5_sign.setVisibility(View.VISIBLE);
                iv_day_6.setVisibility(View.GONE);
                iv_day_6_sign.setVisibility(View.VISIBLE);
                iv_day_7.setVisibility(View.VISIBLE);
                iv_day_7_sign.setVisibility(View.GONE);
                break;
            case "7":
                iv_day_1.setVisibility(View.GONE);
                iv_day_1_sign.setVisibility(View.VISIBLE);
                iv_day_2.setVisibility(View.GONE);
                iv_day_2_sign.setVisibility(View.VISIBLE);
                iv_day_3.setVisibility(View.GONE);
                iv_day_3_sign.setVisibility(View.VISIBLE);
                iv_day_4.setVisibility(View.GONE);
                iv_day_4_sign.setVisibility(View.VISIBLE);
                iv_day_5.setVisibility(View.GONE);
                iv_day_5_sign.setVisibility(View.VISIBLE);
                iv_day_6.setVisibility(View.GONE);
                iv_day_6_sign.setVisibility(View.VISIBLE);
                iv_day_7.setVisibility(View.GONE);
                iv_day_7_sign.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 签到之后的积分
     *
     * @param num
     */
    private void postScoreChange(String num) {
        // Posts the score string from the sign response on the default EventBus, where subscribers
        // to ChangeIntegralEvent receive it.
        EventBus.getDefault().post(new ChangeIntegralEvent(num));
    }

    //签到
    @Override
    public void onClick(View view) {
        // The request is skipped entirely once isSign is true, whether that came from the initial
        // load or from an earlier successful sign-in.
        if (!isSign) {
            RequestParams param = new RequestParams();
            HnHttpUtils.postRequest("/user/profile/sign", param, "签到", new HnResponseHandler<UserSignModel>(UserSignModel.class) {
                @Override
                public void hnSuccess(String response) {
                    if (model.getC() == 0) {
                        // The sign state and the day strip change only when is_sign is 1, but any
                        // code-0 response still updates and broadcasts the score.
                        if (model.getD().getUser().getIs_sign() == 1) {
                            isSign = true;
                            tv_sign_success.setText(MessageFormat.format("第{0}天签到成功", model.getD().getUser().getContinue_day()));
                            tv_integral_sign.setText("已签到");
                            tv_integral_sign.setBackground(getResources().getDrawable(R.drawable.bg_is_sign));
                            setContinueDay(model.getD().getUser().getContinue_day());
                        }
                        tv_all_integration.setText(model.getD().getUser().getUser_score());
                        postScoreChange(model.getD().getUser().getUser_score());
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    // The error message is shown as a short toast; isSign stays false, so the user
                    // can tap again.
                    HnToastUtils.showToastShort(msg);
                }
            });
        }
    }

    //设置任务倒计时
    @Override
    public void setRewardTask(TextView textView, String time) {
        // time is read as seconds since the epoch, and the deadline is two hours after it, in
        // milliseconds. For time "1000": 1,000,000 + 7,200,000 = 8,200,000 ms, and mulTime is that
        // value minus the current time. A non-numeric string makes parseLong throw
        // NumberFormatException.
        Long lastTime = (Long.parseLong(time) * 1000L) + 2L * 3600L * 1000L;
        Long mulTime = lastTime - System.currentTimeMillis();
        // The tick interval is 1000 ms; the timer receives the given text view, and this activity
        // is passed as its EndCountDownTimeListener.
        mCTimer = new MyRewardCountDownTimer(mulTime, 1000L, textView, this);
        mCTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // The held timer is cancelled and cleared once the activity is destroyed.
        if (mCTimer != null) {
            mCTimer.cancel();
            mCTimer = null;
        }
    }

    /**
     * No action is taken when a countdown reports that it has ended.
     */
    @Override
    public void endCountTime() {

    }
}
