/*
 * Shows the confirmation after goods are received, in a seller or a buyer form chosen by the
 * isSeller extra. That flag decides which image and which view-order control become visible. Each
 * of the three buttons starts another screen and finishes this one, so back never returns here.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;

/**
 * Describe :确定收货界面
 */
public class SureOrderSuccessActivity extends BaseActivity implements View.OnClickListener {
    private String order_id;
    private boolean isSeller;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sure_order_success;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("收货成功");
        setShowBack(true);
        // May be null if the caller left out the extra; it is passed on unchanged to the
        // evaluation screen.
        order_id = getIntent().getStringExtra("order_id");
        // A missing extra defaults to false, giving the buyer layout.
        isSeller = getIntent().getBooleanExtra("isSeller", false);
        TextView tvBack = (TextView) findViewById(R.id.mTvBack);
        TextView tvGo = (TextView) findViewById(R.id.mTvGo);
        ImageView iv_order_success = (ImageView) findViewById(R.id.iv_order_success);
        TextView tv_seller_look_order = (TextView) findViewById(R.id.tv_seller_look_order);
        LinearLayout ll_user_look_order = (LinearLayout) findViewById(R.id.ll_user_look_order);
        if (isSeller) {
            setShowBackBule();
            tv_seller_look_order.setVisibility(View.VISIBLE);
            iv_order_success.setImageDrawable(getResources().getDrawable(R.drawable.img_seller_sure_order));
        } else {
            ll_user_look_order.setVisibility(View.VISIBLE);
            iv_order_success.setImageDrawable(getResources().getDrawable(R.drawable.img_sure_goods));
        }
        tvBack.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        // The listener is set even in buyer mode, where this view is not made visible.
        tv_seller_look_order.setOnClickListener(this);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                startActivity(new Intent(this, ShopOrderActivity.class));
                // Finishing after starting the next screen keeps this confirmation out of the back
                // stack.
                finish();
                break;
            case R.id.mTvGo:
                Intent intent = new Intent();
                intent.setClass(this, EvaluateListActivity.class);
                // The value is passed under the key orderId, not order_id as it was received.
                intent.putExtra("orderId", order_id);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_seller_look_order:
                startActivity(new Intent(this, ShopOrderSettingActivity.class));
                finish();
                break;
        }
    }
}
