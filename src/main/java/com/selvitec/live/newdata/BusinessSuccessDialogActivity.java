/*
 * Shows a success dialog layout whose close icon and back key both end it. When the intent's
 * isGiftsPay extra is true, either path first opens the main activity.
 */
package com.selvitec.live.newdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.selvitec.live.HnMainActivity;
import com.selvitec.live.R;

public class BusinessSuccessDialogActivity extends Activity {

    private boolean isGiftsPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_business_success);
        // A missing extra counts as true, so the main screen is opened unless the caller passes
        // false.
        isGiftsPay = getIntent().getBooleanExtra("isGiftsPay", true);
        ImageView imgClose = ((ImageView) findViewById(R.id.dialog_business_img_close));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGiftsPay){
                    startActivity(new Intent(BusinessSuccessDialogActivity.this, HnMainActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Follows the same path as the close icon, so both exits behave the same.
        if (isGiftsPay){
            startActivity(new Intent(this, HnMainActivity.class));
        }
        finish();
        super.onBackPressed();
    }
}
