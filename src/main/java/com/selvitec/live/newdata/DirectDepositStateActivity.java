/*
 * Fetches the anchor's deposit refund status once at start and shows it. getInitData sends the
 * request after onCreateNew has bound the views, and the response handler writes straight into
 * those views, keeping no state between calls. A failed refund review shows a link that reopens
 * DirectDepositActivity so the anchor can apply again.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.DirectDepositModel;

import java.text.MessageFormat;

public class DirectDepositStateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ImageView iv_note_state;
    private LinearLayout mIvState;
    /**
     * These views are bound in onCreateNew, and tv_reauth's visibility is changed only by the
     * refund-failure branch.
     */
    TextView mTvAuth, tv_note_state, mStateDetail, mTvReauth;
    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_deposit_state;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mTvAuth = (TextView) findViewById(R.id.tv_state);
        tv_note_state= (TextView) findViewById(R.id.tv_note_state);
        mStateDetail = (TextView) findViewById(R.id.tv_state_detail);
        mIvState = (LinearLayout) findViewById(R.id.mIvState);
        mIvBack = (ImageView) findViewById(R.id.mIvBack);
        iv_note_state= (ImageView) findViewById(R.id.iv_note_state);
        mTvReauth= (TextView) findViewById(R.id.tv_reauth);
    }

    @Override
    public void getInitData() {
        getDirectDepositState();
        mIvBack.setOnClickListener(this);
        mTvReauth.setOnClickListener(this);
    }

    //获得直播保证金退款状态
    private void getDirectDepositState() {
        // Statuses are compared as exact server text, and only two are handled. Any other status,
        // or a reply with non-zero c, leaves the layout as it is.
        HnHttpUtils.postRequest("/user/certification/anchorDeposit", null, TAG, new HnResponseHandler<DirectDepositModel>(DirectDepositModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    switch (model.getD().getStatus()) {
                        case "退押金审核中":
                            tv_note_state.setText("审核中...");
                            mTvAuth.setText(R.string.submit_success);
                            mStateDetail.setText(R.string.auth_state_tip);
                            mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_progress));
                            // The progress state reuses the certification screen's progress
                            // background but shows its own deposit note icon.
                            iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_direct_deposit_progress));
                            break;
                        case "退押金审核失败":
                            tv_note_state.setText("退款失败");
                            mTvAuth.setText(R.string.direct_state_failure);
                            // The result is appended without an empty check, unlike on the
                            // certification screen. For result "wrong account" the detail reads
                            // the auth_user_detail string followed directly by "wrong account".
                            mStateDetail.setText(MessageFormat.format("{0}{1}", HnUiUtils.getString(R.string.auth_user_detail), model.getD().getResult()));
                            iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_direct_deposit_failure));
                            mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_failure));
                            mTvReauth.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.tv_reauth:
                startActivity(new Intent(this,DirectDepositActivity.class));
                // Closing after the refund screen opens keeps this outdated status off the back
                // stack.
                finish();
                break;

        }
    }
}
