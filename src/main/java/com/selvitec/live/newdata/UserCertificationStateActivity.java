/*
 * Shows the review state of a real-name certification, either for a shop or for the user, as
 * chosen by the boolean isShop extra, and lets a rejected applicant start again. onCreateNew looks
 * up the views; getInitData then posts to one of two check endpoints and wires the back and reauth
 * clicks. Both response handlers map the same status letters to the same texts and images. The
 * shop response's data is kept in mDBean because the reauth click reads its certification type,
 * while the personal path keeps its data only locally.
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
import com.selvitec.live.R;
import com.selvitec.live.activity.HnAuthenticationActivity;
import com.selvitec.live.model.HnAuthDetailModel;
import com.selvitec.live.model.ShopCheckCertification;
import com.hn.library.utils.HnUiUtils;

import java.text.MessageFormat;

public class UserCertificationStateActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvAuth;
    TextView mTvReauth;
    TextView mStateDetail;
    private LinearLayout mIvState;
    private ImageView iv_note_state;
    TextView tv_note_state;
    private ImageView mIvBack;
    private boolean isShop;
    /**
     * Shop certification data from the latest shop check. It is set only when the response code is
     * 0, and onClick reads it to decide where reauth leads.
     */
    private ShopCheckCertification.DBean mDBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_certification_state;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Defaults to the personal check when the caller passes no isShop extra.
        isShop = getIntent().getBooleanExtra("isShop", false);
        setShowTitleBar(false);
        mTvAuth = (TextView) findViewById(R.id.tv_state);
        tv_note_state = findViewById(R.id.tv_note_state);
        mStateDetail = (TextView) findViewById(R.id.tv_state_detail);
        mIvState = (LinearLayout) findViewById(R.id.mIvState);
        mIvBack = (ImageView) findViewById(R.id.mIvBack);
        iv_note_state = findViewById(R.id.iv_note_state);
        mTvReauth = (TextView) findViewById(R.id.tv_reauth);
    }

    @Override
    public void getInitData() {
        // Exactly one request runs here. Its callback fills the views found in onCreateNew, so
        // those lookups must already have happened.
        if (isShop) {
            getShopState();
        } else {
            getRealNameState();
        }

        mIvBack.setOnClickListener(this);
        mTvReauth.setOnClickListener(this);

    }

    /**
     * 获取店铺的实名制程度
     */
    private void getShopState() {
        HnHttpUtils.postRequest("/shop/certification/check", null, TAG, new HnResponseHandler<ShopCheckCertification>(ShopCheckCertification.class) {
            @Override
            public void hnSuccess(String response) {
                // Nothing changes unless the response carries data, so a data-less response shows
                // no toast even with an error code. With data and code 0 the page is filled in;
                // with data and any other code, the server message is toasted.
                if (model.getD() != null) {
                    if (model.getC() == 0) {
                        mDBean = model.getD();
                        // An application whose is_submit is not Y leaves the layout untouched. For
                        // a submitted one, C means under review, Y approved and N rejected. Any
                        // other status letter also leaves the page as laid out.
                        if ("Y".equals(mDBean.getIs_submit())) {
                            if ("C".equals(mDBean.getCertification_status())) {
                                tv_note_state.setText("审核中...");
                                mTvAuth.setText(R.string.submit_success);
                                mStateDetail.setText(R.string.auth_state_tip);
                                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_progress));
                                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_progress));
                            } else if ("Y".equals(mDBean.getCertification_status())) {
                                tv_note_state.setText("审核成功");
                                mTvAuth.setText(R.string.certification_success);
                                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_success));
                                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_success));
                            } else if ("N".equals(mDBean.getCertification_status())) {
                                tv_note_state.setText("审核失败");
                                mTvAuth.setText(R.string.certification_state_failure);
                                // The rejection reason is appended directly after the fixed prefix
                                // string with no separator; for example, prefix "Reason: " and
                                // result "photo unclear" give "Reason: photo unclear".
                                mStateDetail.setText(MessageFormat.format("{0}{1}", HnUiUtils.getString(R.string.auth_user_detail), model.getD().getCertification_result()));

                                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_failure));
                                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_failure));
                                // Only the rejected state reveals the reauth button here.
                                mTvReauth.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        HnToastUtils.showToastShort(model.getM());
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Failures reported through hnErr only toast the message, and the page keeps its
                // layout defaults.
                HnToastUtils.showToastShort(msg);
            }

        });
    }

    /**
     * 获取个人的实名制程度
     */
    private void getRealNameState() {
        // Mirrors getShopState step for step but reads the user_certification_* fields. It keeps
        // its data in a local variable that shadows mDBean, so mDBean stays null on this path.
        // onClick never reads mDBean here because isShop is false.
        HnHttpUtils.postRequest("/user/certification/check", null, TAG, new HnResponseHandler<HnAuthDetailModel>(HnAuthDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    if (model.getC() == 0) {
                        HnAuthDetailModel.DBean mDBean = model.getD();
                        if ("Y".equals(mDBean.getIs_submit())) {
                            if ("C".equals(mDBean.getUser_certification_status())) {
                                tv_note_state.setText("审核中...");
                                mTvAuth.setText(R.string.submit_success);
                                mStateDetail.setText(R.string.auth_state_tip);
                                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_progress));
                                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_progress));
                            } else if ("Y".equals(mDBean.getUser_certification_status())) {
                                tv_note_state.setText("审核成功");
                                mTvAuth.setText(R.string.certification_success);
                                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_success));
                                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_success));
                            } else if ("N".equals(mDBean.getUser_certification_status())) {
                                tv_note_state.setText("审核失败");
                                mTvAuth.setText(R.string.certification_state_failure);
                                mStateDetail.setText(MessageFormat.format("{0}{1}", HnUiUtils.getString(R.string.auth_user_detail), model.getD().getUser_certification_result()));

                                iv_note_state.setImageDrawable(getResources().getDrawable(R.drawable.img_certification_note_failure));
                                mIvState.setBackground(getResources().getDrawable(R.drawable.img_certification_failure));
                                mTvReauth.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        HnToastUtils.showToastShort(model.getM());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.tv_reauth:
                if (isShop) {
                    // With no certification type recorded, the user picks one on
                    // UserOpenFactoryRewardActivity and this page stays open. With a type present,
                    // this page always closes, but only user_shop opens
                    // CertificationCenterActivity flagged with mustShopCertification; any other
                    // type simply returns to the previous screen.
                    if (TextUtils.isEmpty(mDBean.getIs_shop_certification_type())) {//没有店铺实名制类型，跳转到类型选择
                        startActivity(new Intent(this, UserOpenFactoryRewardActivity.class));
                    } else {//有的话判断是那种检测，跳到指定页面
                        if (mDBean.getIs_shop_certification_type().equals("user_shop")) {//个人检测店铺
                            Intent intent = new Intent(this, CertificationCenterActivity.class);
                            intent.putExtra("mustShopCertification", true);
                            startActivity(intent);
                        }
                        finish();
                    }

                } else {
                    // The personal path always restarts at HnAuthenticationActivity and closes
                    // this page.
                    startActivity(new Intent(this, HnAuthenticationActivity.class));
                    finish();
                }
                break;
        }
    }
}
