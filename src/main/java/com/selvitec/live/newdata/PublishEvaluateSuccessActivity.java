package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;

/**
 * 评价发布成功页（extra order_id）：继续评价该订单的其他商品，或查看订单
 */
public class PublishEvaluateSuccessActivity extends BaseActivity implements View.OnClickListener {
    private String order_id;

    @Override
    public int getContentViewId() {
        return R.layout.layout_result_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("评价成功");
        setShowBack(true);
        order_id = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.tv_result_state)).setText("评价成功");
        ((TextView) findViewById(R.id.tv_result_info)).setText("感谢您的评价");
        TextView left = (TextView) findViewById(R.id.tv_result_left);
        TextView right = (TextView) findViewById(R.id.tv_result_right);
        left.setText("继续评价");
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
            startActivity(new Intent(this, EvaluateListActivity.class).putExtra("orderId", order_id));
        } else {
            startActivity(new Intent(this, ShopOrderActivity.class));
        }
        finish();
    }
}
