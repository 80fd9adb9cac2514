/*
 * Shows the dialog_person_success layout as a standalone activity whose only behaviour is a close
 * image that finishes it.
 */
package com.selvitec.live.newdata;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.selvitec.live.R;

public class PersonalSuccessDialogActivity extends Activity{
    private ImageView mImgClose;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_success);

        mImgClose = (ImageView) findViewById(R.id.dialog_person_img_close);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets no result for the caller; the activity simply ends, just as it
                // would with the system Back key.
                finish();
            }
        });
    }


}
