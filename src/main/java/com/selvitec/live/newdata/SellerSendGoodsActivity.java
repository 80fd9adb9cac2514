/*
 * Collects shipping details for one order and submits them. The order, goods and supplier ids
 * arrive as intent extras. The carrier is picked in LogisticsCompanyActivity and comes back
 * through onActivityResult, and the tracking number is typed in. The confirm button checks both,
 * posts all six values, and on success broadcasts a SellerOrderRefreshEvent and closes.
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
import com.selvitec.live.eventbus.SellerOrderRefreshEvent;
import com.loopj.android.http.RequestParams;

import org.greenrobot.eventbus.EventBus;

public class SellerSendGoodsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLogisticsCompany;
    private TextView tv_send_order_company;
    private EditText edt_logistics_number;
    private TextView tv_sure_refund_apply;

    private String orderId;
    private String goods_id;
    private String company_name;
    private String shippe_id;
    private String supplier_id;

    @Override
    public int getContentViewId() {
        return R.layout.activity_seller_send_goods;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("填写物流信息");
        setShowBack(true);
        setShowBackBule();

        // The three ids are read once and sent unchanged with the shipment request.
        orderId = getIntent().getStringExtra("orderId");
        goods_id = getIntent().getStringExtra("goods_id");
        supplier_id = getIntent().getStringExtra("supplier_id");
        mLogisticsCompany = findViewById(R.id.rl_logistics_company);
        edt_logistics_number = findViewById(R.id.edt_logistics_number);
        tv_send_order_company = findViewById(R.id.tv_send_order_company);
        tv_sure_refund_apply = findViewById(R.id.tv_sure_refund_apply);

    }

    @Override
    public void getInitData() {
        mLogisticsCompany.setOnClickListener(this);
        tv_sure_refund_apply.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen returning 100 sets the carrier. Both the
        // code and name are kept for the request, and the name is shown.
        if (resultCode == 100) {
            shippe_id = data.getStringExtra("shippe_id");
            company_name = data.getStringExtra("company_name");
            tv_send_order_company.setText(company_name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_logistics_company: {
                Intent intent = new Intent();
                intent.setClass(this, LogisticsCompanyActivity.class);
                // The carrier picker is expected to answer with result code 100 plus shippe_id and
                // company_name extras.
                startActivityForResult(intent, 100);
            }
            break;
            case R.id.tv_sure_refund_apply: {
                String number = edt_logistics_number.getText().toString();
                // The carrier is checked before the tracking number, so with both missing only the
                // carrier prompt appears. Whitespace-only numbers pass the isEmpty check.
                if (TextUtils.isEmpty(shippe_id)) {
                    HnToastUtils.showToastShort("请选择物流公司");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    HnToastUtils.showToastShort("请填写物流单号");
                    return;
                }
                RequestParams param = new RequestParams();
                param.put("code", number);
                param.put("shipper_code", shippe_id);
                param.put("order_id", orderId);
                param.put("goods_id", goods_id);
                param.put("shipper_name", company_name);
                param.put("supplier_id", supplier_id);
                // On success the seller order lists are told to refresh before this screen closes.
                HnHttpUtils.postRequest("https://api.shop.example/v3/shop/storeorder/shipments", param, "发货", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String responseMsg) {
                        HnToastUtils.showToastShort("发货成功");
                        EventBus.getDefault().post(new SellerOrderRefreshEvent(2));
                        finish();
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        // On failure the server message is shown and the screen stays open with
                        // its inputs, so the user can resubmit.
                        HnToastUtils.showToastShort(errMsg);
                    }
                });
            }
            break;
        }
    }
}
