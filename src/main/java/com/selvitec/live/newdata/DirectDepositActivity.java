/*
 * Lets an anchor ask for a refund of the live-streaming deposit. The refund button opens a
 * confirmation dialog, and only its right button sends the request. A successful reply shows a
 * notice whose confirm button closes this screen.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.CommitApplyDialog;
import com.hn.library.view.SureDialog;
import com.selvitec.live.R;

/**
 * 申请退回直播保证金
 */

public class DirectDepositActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_deposit;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // The views stay local because they are needed only to attach click listeners, which is
        // also why getInitData has nothing to load.
        ImageView mIvBack= (ImageView) findViewById(R.id.mIvBack);
        TextView tv_refund_deposit = (TextView) findViewById(R.id.tv_refund_deposit);
        mIvBack.setOnClickListener(this);
        tv_refund_deposit.setOnClickListener(this);
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;

            case R.id.tv_refund_deposit:
                // The warning text tells the anchor that returning the deposit stops live
                // streaming. leftClick does nothing in this class, so cancelling sends no request.
                SureDialog.newInstance(DirectDepositActivity.this).setContent("退回押金您将不能直播，是否确定退回押金？").setRightText("确定").setClickListen(new SureDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        refundDeposit();
                    }
                }).show();

                break;

        }
    }

    //申请退款
    private void refundDeposit() {
        // An empty RequestParam is sent, so the server gets no extra fields, and "申请退款" is passed
        // in the tag position where the other screens pass TAG.
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/user/certification/depositRefund", param, "申请退款", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A reply with non-zero c shows nothing at all. Only code 0 opens the notice, and
                // the activity closes only when that notice's confirm button is pressed.
                if (model.getC() == 0) {
                    CommitApplyDialog.newInstance(DirectDepositActivity.this).setClickListen(new CommitApplyDialog.OneSelDialog() {
                        @Override
                        public void sureClick() {
                            finish();
                        }
                    }).show();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


}
