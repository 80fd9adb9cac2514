/*
 * Collects return shipment details for a refund: the refund id from the "refund_id" extra, a
 * company picked on LogisticsCompanyActivity, and a typed tracking number. Submitting checks
 * refund id, company and number in that order and toasts about the first one missing. Otherwise it
 * posts them to "/shop/buyrefund/refundCode". On success it posts an OrderRefreshEvent on the
 * default EventBus and closes the screen.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.live.shoplib.bean.OrderRefreshEvent;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写物流单号
 */

public class LogisticsMessageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLogisticsCompany;
    private EditText edt_logistics_number;
    private TextView tv_company_name;
    private String company_name;
    /**
     * Taken from the launching intent; without it every submit stops at the first check.
     */
    private String refund_id;
    /**
     * Set only in onActivityResult, so submitting is blocked until a company has been picked.
     */
    private String shippe_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_logistics_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("填写物流信息");
        setShowBack(true);
        refund_id = getIntent().getStringExtra("refund_id");
        mLogisticsCompany = (RelativeLayout) findViewById(R.id.rl_logistics_company);
        TextView tv_sure_refund_apply = (TextView) findViewById(R.id.tv_sure_refund_apply);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        edt_logistics_number = (EditText) findViewById(R.id.edt_logistics_number);
        tv_sure_refund_apply.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        // The company row gets its listener here and the submit button in onCreateNew; both lead
        // to onClick.
        mLogisticsCompany.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches setResult(100, ...) in LogisticsCompanyActivity; returning with any other code
        // leaves the previous company and its label unchanged.
        if (resultCode == 100) {
            shippe_id = data.getStringExtra("shippe_id");
            company_name = data.getStringExtra("company_name");
            tv_company_name.setText(company_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_logistics_company:
                // 物流公司
                Intent intent = new Intent();
                intent.setClass(this, LogisticsCompanyActivity.class);
                // Request code 100 is passed, but onActivityResult tests only the result code.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_sure_refund_apply:
                // 提交
                String number = edt_logistics_number.getText().toString();
                if (TextUtils.isEmpty(refund_id)) {
                    HnToastUtils.showToastShort("暂无退货编号");
                } else if (TextUtils.isEmpty(shippe_id)) {
                    HnToastUtils.showToastShort("请选择物流公司");

                } else if (TextUtils.isEmpty(number)) {
                    HnToastUtils.showToastShort("请填写单号");
                } else {
                    RequestParams param = new RequestParams();
                    param.put("code", number);
                    param.put("refund_id", refund_id);
                    // The chosen company code goes out as "shipper_code", while its extra and
                    // field are named "shippe_id".
                    param.put("shipper_code", shippe_id);
                    HnHttpUtils.postRequest("/shop/buyrefund/refundCode", param, "提交", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            HnToastUtils.showToastShort("提交成功");
                            // The event is posted before finish so that subscribers to
                            // OrderRefreshEvent can reload their orders.
                            EventBus.getDefault().post(new OrderRefreshEvent(-1));
                            finish();
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            // On failure the screen stays open with its inputs kept, so the user
                            // can submit again.
                            HnToastUtils.showToastShort(msg);
                        }
                    });
                }

                break;
        }

    }
}
