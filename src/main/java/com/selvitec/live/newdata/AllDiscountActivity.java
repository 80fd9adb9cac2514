/*
 * Shows a store's discount activity: it sizes a rule image to the screen, fetches the activity
 * list and keeps the first entry's id and name, then opens either the store's discount goods or
 * the goods picker for that activity. Both buttons do nothing until an activity id has arrived.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.selvitec.live.R;
import com.selvitec.live.model.ActivityListModel;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;

public class AllDiscountActivity extends BaseActivity {
    private String store_id;
    private TextView tv_activity_name;
    private String activity_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_all_discount;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Store passed on unchanged to either next screen.
        store_id = getIntent().getStringExtra("store_id");
        tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
        ImageView iv_rule = (ImageView) findViewById(R.id.iv_rule);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_rule.getLayoutParams();
        // The image spans the screen width less 20dp, with its height 0.65 of that width; e.g. a
        // width of 1000px gives a height of 650px.
        int w = ScreenUtils.getScreenW(AllDiscountActivity.this) - ScreenUtils.dp2px(AllDiscountActivity.this, 20.0F);
        layoutParams.width = w;
        layoutParams.height = (int) (w * 0.65);
        iv_rule.setLayoutParams(layoutParams);
    }

    @Override
    public void getInitData() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("http://api.shop.example/v3/shop/Discount/activity", param, TAG, new HnResponseHandler<ActivityListModel>(this,ActivityListModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // Only the first activity is used; an empty list or an error reply leaves
                // activity_id null, so both buttons stay inert.
                if (model.getC() == 0 && !model.getD().isEmpty()) {
                    activity_id = model.getD().get(0).getId();
                    tv_activity_name.setText(model.getD().get(0).getName());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    /**
     * Both navigation cases send the same store_id and activity_id extras and differ only in the
     * screen they open.
     */
    @OnClick({R.id.iv_finish, R.id.tv_look_discount, R.id.tv_join_discount})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_look_discount:
                if (!TextUtils.isEmpty(activity_id)) {
                    Intent intent = new Intent();
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("activity_id", activity_id);
                    intent.setClass(AllDiscountActivity.this, MyDiscountGoodsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_join_discount:
                if (!TextUtils.isEmpty(activity_id)) {
                    Intent intent = new Intent();
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("activity_id", activity_id);
                    intent.setClass(AllDiscountActivity.this, SelectDiscountGoodsActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
