/*
 * Loads the anchor certification status from the server once at start and shows it as a
 * review-state screen. onCreateNew binds the views, and getInitData then sends the request and
 * attaches the click listeners. The response handler stores mAnchorState and result, then calls
 * showAnchorState to fill the bound views. A failed review reveals a re-apply link that opens
 * DirectCertificationActivity and closes this screen.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selvitec.live.model.DirectCertificationModel;

import java.text.MessageFormat;

/**
 * 直播认证
 */

public class DirectCertificationStateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the anchor certification review state. The server's status text is mapped to a code
     * "0" to "3", which showAnchorState then turns into views.
     */
    private ImageView mIvBack;
    /**
     * Stays null until a response carries a recognised status, so showAnchorState must only run
     * once it is set, because a switch on a null String throws a NullPointerException.
     */
    private String mAnchorState;
    private ImageView iv_note_state;
    TextView tv_note_state;
    TextView mTvAuth;
    TextView mStateDetail;
    TextView mTvReauth;
    private LinearLayout mIvState;
    /**
     * Review note from the server, shown only for code "3" and only when it is not empty.
     */
    private String result;

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_certification_state;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mTvAuth = (TextView) findViewById(R.id.tv_state);
        tv_note_state = (TextView) findViewById(R.id.tv_note_state);
        mStateDetail = (TextView) findViewById(R.id.tv_state_detail);
        mIvState = (LinearLayout) findViewById(R.id.mIvState);
        mIvBack = (ImageView) findViewById(R.id.mIvBack);
        iv_note_state = (ImageView) findViewById(R.id.iv_note_state);
        mTvReauth = (TextView) findViewById(R.id.tv_reauth);
    }

    @Override
    public void getInitData() {
        // The listener calls below use views bound in onCreateNew, so that method must have run
        // first.
        getAnchorState();
        mIvBack.setOnClickListener(this);
        mTvReauth.setOnClickListener(this);
    }

    private void getAnchorState() {
        // Posts with no parameters and uses TAG as the request tag. A reply whose code c is
        // non-zero is dropped silently here, while hnErr shows its msg as a short toast.
        HnHttpUtils.postRequest("/user/certification/anchor", null, TAG, new HnResponseHandler<DirectCertificationModel>(DirectCertificationModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    // Stored before showAnchorState runs because the failure branch reads it.
                    result = model.getD().getResult();
                    // Statuses are matched by their exact server text. Text that matches no case
                    // leaves mAnchorState unchanged.
                    switch (model.getD().getStatus()) {
                        case "主播已认证":
                            mAnchorState = "0";
                            break;
                        case "正在审核中":
                            mAnchorState = "1";
                            break;
                        case "主播还未提交审核":
                            mAnchorState = "2";
                            break;
                        case "审核失败":
                            mAnchorState = "3";
                            break;
                    }
                    // Guards the switch in showAnchorState, so an unrecognised status on the first
                    // reply draws nothing.
                    if (mAnchorState != null) {
                        showAnchorState();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Fills the views only for codes "0", "1" and "3". Code "2" matches no case, so the layout's
     * own defaults stay on screen.
     */
    private void showAnchorState() {
        switch (mAnchorState) {
            case "0":
                tv_note_state.setText("审核成功");
                mTvAuth.setText(R.string.certification_success);
                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_success));
                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_success));
                break;
            case "1":
                tv_note_state.setText("审核中...");
                mTvAuth.setText(R.string.submit_success);
                mStateDetail.setText(R.string.auth_state_tip);
                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_progress));
                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_progress));
                break;
            case "3":
                tv_note_state.setText("审核失败");
                mTvAuth.setText(R.string.certification_state_failure);
                if (!TextUtils.isEmpty(result)) {
                    // For status 审核失败 with result "blurry photo", code "3" is chosen and the
                    // detail reads the auth_user_detail string followed directly by "blurry
                    // photo", because the pattern "{0}{1}" just joins the two arguments.
                    mStateDetail.setText(MessageFormat.format("{0}{1}", HnUiUtils.getString(R.string.auth_user_detail), result));
                }
                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_failure));
                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_failure));
                // The re-apply link is made visible only in this failure branch, which is what
                // makes the tv_reauth click case reachable.
                mTvReauth.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.tv_reauth:
                Intent intent = new Intent();
                intent.setClass(DirectCertificationStateActivity.this, DirectCertificationActivity.class);
                startActivity(intent);
                // Finishing after the form starts removes this status screen from the back stack,
                // so leaving the form does not bring back the old failure view.
                finish();
                break;
        }
    }
}
