/*
 * Loads the real-name certification status on start and on each reload, and maps it to an icon, a
 * title, a detail line and an optional action button. Request errors switch the loading layout to
 * its error view, whose reload calls getInitData again. Both clicks finish this screen; the action
 * button first opens the certification form.
 */
package com.selvitec.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;
import com.selvitec.live.model.HnAuthDetailModel;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 实名认证的审核状态（/user/certification/check）：C 审核中、Y 通过、N 未通过（可重新认证），未提交时也可去认证
 */
public class HnAuthStateActivity extends BaseActivity implements HnLoadingLayout.OnReloadListener {

    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.mIvState2)
    ImageView mIvState2;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.mTvState)
    TextView mTvState;
    @BindView(R.id.tv_reauth)
    TextView mTvReauth;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    @Override
    public int getContentViewId() {
        return R.layout.activity_auth_state;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        mLoading.setOnReloadListener(this);
    }

    @Override
    public void getInitData() {
        mLoading.setStatus(HnLoadingLayout.LOADING);
        HnHttpUtils.postRequest("/user/certification/check", null, TAG, new HnResponseHandler<HnAuthDetailModel>(this, HnAuthDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                mLoading.setStatus(HnLoadingLayout.SUCCESS);
                HnAuthDetailModel.DBean bean = model.getD();
                // The status counts only when is_submit is Y; a missing body or an unsent form
                // gives an empty status and falls into the not-submitted branch.
                String status = bean != null && "Y".equals(bean.getIs_submit()) ? bean.getUser_certification_status() : "";
                int icon;
                // Hidden first so that only the last branch shows it, since a reload reuses the
                // same views.
                mTvReauth.setVisibility(View.GONE);
                if ("C".equals(status)) {
                    icon = android.R.drawable.ic_popup_sync;
                    mTvState.setText(R.string.hn_auth_state_checking);
                    mTvDetail.setText(R.string.hn_auth_state_checking_tip);
                } else if ("Y".equals(status)) {
                    icon = android.R.drawable.checkbox_on_background;
                    mTvState.setText(R.string.hn_auth_state_success);
                    mTvDetail.setText("");
                } else {
                    icon = android.R.drawable.ic_dialog_alert;
                    // An empty or unknown status is treated as not submitted, not as failed.
                    boolean failed = "N".equals(status);
                    mTvState.setText(failed ? R.string.hn_auth_state_fail : R.string.hn_auth_state_none);
                    // Only the failed case formats the server's reason into the detail text; bean
                    // is non-null here because the status can be N only for a submitted body.
                    mTvDetail.setText(failed ? getString(R.string.hn_auth_state_reason, bean.getUser_certification_result()) : "");
                    mTvReauth.setText(failed ? R.string.hn_auth_reauth : R.string.hn_auth_go);
                    mTvReauth.setVisibility(View.VISIBLE);
                }
                mIvState.setImageResource(icon);
                mIvState2.setImageResource(icon);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mLoading.setStatus(HnLoadingLayout.ERROR);
            }
        });
    }

    @OnClick({R.id.mIvBack, R.id.tv_reauth})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reauth) {
            openActivity(HnAuthenticationActivity.class);
        }
        // Finishing in both cases means the form does not return here; a successful submit opens
        // this screen again by itself.
        finish();
    }

    @Override
    public void onReload(View v) {
        getInitData();
    }
}
