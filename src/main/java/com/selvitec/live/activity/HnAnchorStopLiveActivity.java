/*
 * Screen shown after a broadcast ends. It fills four counters from string extras of the launching
 * intent and shows an optional order line. The close icon only finishes the screen, while the home
 * button opens the main activity and then finishes.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主播结束直播后的本场统计：时长、观看人数、点赞、新增关注与新增订单（由直播页以 extras 带入），可回首页
 */
public class HnAnchorStopLiveActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_live_time)
    TextView tvLiveTime;
    @BindView(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.mTvFocus)
    TextView mTvFocus;
    @BindView(R.id.mTvShow)
    TextView mTvShow;
    @BindView(R.id.mLlAddOrder)
    LinearLayout mLlAddOrder;

    @Override
    public int getContentViewId() {
        return R.layout.activity_anchor_stop_live;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void getInitData() {
        tvLiveTime.setText(extra("live_time"));
        tvPeopleNumber.setText(extra("people"));
        tvZan.setText(extra("like"));
        mTvFocus.setText(extra("focus"));
        // The order is read directly, not through extra(), so an empty value hides the whole row
        // instead of showing 0.
        String order = getIntent().getStringExtra("order");
        mLlAddOrder.setVisibility(TextUtils.isEmpty(order) ? View.GONE : View.VISIBLE);
        mTvShow.setText(order);
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        // Missing or empty extras show as 0; for example, an intent without like displays 0.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    @OnClick(R.id.mTvGOHome)
    public void onClick() {
        // Finishing after opening keeps this summary out of the back stack.
        openActivity(HnMainActivity.class);
        finish();
    }
}
