package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

/**
 * 礼包、培训订单确认收货成功页：返回首页，或回到刚才的订单详情
 */
public class GiftsOrderSureSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.layout_result_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("收货成功");
        setShowBack(true);
        ((TextView) findViewById(R.id.tv_result_state)).setText("收货成功");
        ((TextView) findViewById(R.id.tv_result_info)).setText("感谢您的购买，欢迎再次光临");
        TextView left = (TextView) findViewById(R.id.tv_result_left);
        TextView right = (TextView) findViewById(R.id.tv_result_right);
        left.setText("返回首页");
        right.setText("查看订单");
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_result_left) {
            startActivity(new Intent(this, HnMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
