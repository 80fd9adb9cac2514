/*
 * Result page shown after receipt is confirmed: only the left button opens the main screen, and
 * every click closes this page.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

/**
 * 礼包、培训订单确认收货成功页：返回首页，或回到刚才的订单详情
 */
public class GiftsOrderSureSuccessActivity extends ResultPageActivity {

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        showResult("收货成功", "感谢您的购买，欢迎再次光临", "返回首页", "查看订单");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_result_left) {
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing main screen and
            // reuses that screen instead of creating a second one.
            startActivity(new Intent(this, HnMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }
}
