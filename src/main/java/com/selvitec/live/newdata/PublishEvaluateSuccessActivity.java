/*
 * Result page shown after a review is posted: the left button reopens the review list for the same
 * order, any other click opens the orders screen, and the page closes either way.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvitec.live.R;

/**
 * 评价发布成功页（extra order_id）：继续评价该订单的其他商品，或查看订单
 */
public class PublishEvaluateSuccessActivity extends ResultPageActivity {
    private String order_id;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        order_id = getIntent().getStringExtra("order_id");
        showResult("评价成功", "感谢您的评价", "继续评价", "查看订单");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_result_left) {
            // The id read from the order_id extra is passed on under the key orderId.
            startActivity(new Intent(this, EvaluateListActivity.class).putExtra("orderId", order_id));
        } else {
            startActivity(new Intent(this, ShopOrderActivity.class));
        }
        finish();
    }
}
