/*
 * Shows the signed-in account's phone number and the bound or unbound state of three third-party
 * logins, and lets the user bind or unbind each one. getInitData loads the profile through
 * getUserInfo, which stores it in info and paints the labels. Clicks read info to choose between
 * starting an authorization and unbinding. A finished authorization reaches umAuthListener, which
 * calls bindAccount with the token and id. Both bind and unbind end by calling getUserInfo again,
 * so info and the labels follow the server. Until the first profile load succeeds, info is null
 * and every click is ignored.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.model.HnLoginModel;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.bindPhone.HnVerifyPhoneActivity;
import com.selvitec.live.model.AccountBindWxModel;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.MessageFormat;
import java.util.Map;

public class AccountManageActivity extends BaseActivity {

    /**
     * These fields are filled by AccountManageActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_user_wx_name)
    TextView tv_user_wx_name;
    @BindView(R.id.tv_user_qq_name)
    TextView tv_user_qq_name;
    @BindView(R.id.tv_user_wb_name)
    TextView tv_user_wb_name;
    @BindView(R.id.tv_account_bind_wx)
    TextView tv_account_bind_wx;
    @BindView(R.id.tv_account_bind_qq)
    TextView tv_account_bind_qq;
    @BindView(R.id.tv_account_bind_wb)
    TextView tv_account_bind_wb;
    /**
     * Set in onCreateNew. It is used without a null check both to start authorizations in
     * clickView and to pass results on in onActivityResult, so it has to be set before either
     * runs.
     */
    private UMShareAPI mUMShareAPI;
    /**
     * Null until the first accepted profile reply. Each later accepted reply replaces it and
     * nothing clears it, so after a failed refresh it keeps the older data.
     */
    private HnLoginModel info;
    @Override
    public int getContentViewId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("账号管理");
        mUMShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void getInitData() {
        // Starts the first profile load; the phone and bind labels stay empty until it returns.
        getUserInfo();
    }

    /**
     * All four ids route here. Each bind id checks whether the matching openid in info is empty:
     * if it is, doOauthVerify starts for that platform, and otherwise the account is unbound.
     * Example: a profile with an empty QQ openid and a set WX openid makes the QQ button bind and
     * the WX button unbind.
     */
    @OnClick({ R.id.tv_change_account_phone, R.id.tv_account_bind_wx, R.id.tv_account_bind_qq, R.id.tv_account_bind_wb})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_change_account_phone://跳转更换手机号界面
                // A click before the profile has loaded does nothing; no toast or retry follows.
                if(info!=null){
                    HnVerifyPhoneActivity.luncher(this,info.getD().getUser_phone());
                }
                break;
            case R.id.tv_account_bind_wx://绑定或解除绑定微信
            if(info!=null){
                if (TextUtils.isEmpty(info.getD().getUser_wx_openid())) {
                    // The outcome arrives later through umAuthListener, not as a return value
                    // here.
                    mUMShareAPI.doOauthVerify(AccountManageActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                }else {
                   // The keys "wx", "qq" and "wb" are what unbindAccount and bindAccount translate
                   // into the numeric type they send.
                   unbindAccount("wx");
                }
            }
                break;

            case R.id.tv_account_bind_qq://绑定或解除绑定QQ
                if(info!=null){
                    if (TextUtils.isEmpty(info.getD().getUser_qq_openid())) {
                        mUMShareAPI.doOauthVerify(AccountManageActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    }else {
                        unbindAccount("qq");
                    }
                }
                break;

            case R.id.tv_account_bind_wb://绑定或解除绑定微博
                if(info!=null){
                    if (TextUtils.isEmpty(info.getD().getUser_wb_openid())) {
                        mUMShareAPI.doOauthVerify(AccountManageActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                    }else {
                        unbindAccount("wb");
                    }
                }
                break;
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The handler is built with HnLoginModel.class and exposes the reply as model, typed by
        // that class, inside hnSuccess.
        HnHttpUtils.postRequest("/user/profile/index", null, "/user/profile/index",
                new HnResponseHandler<HnLoginModel>(HnLoginModel.class) {
                    @Override
                    public void hnSuccess(String responseInfo) {
                        // Only a non-null model whose getC() is 0 is applied. Any other reply is
                        // dropped without a message, leaving info and the labels as they were.
                        if (this.model != null && this.model.getC() == 0) {
                            info = model;
                            tv_user_phone.setText(model.getD().getUser_phone());
                            String wx_openid = model.getD().getUser_wx_openid();
                            String qq_openid = model.getD().getUser_qq_openid();
                            String wb_openid = model.getD().getUser_wb_openid();
                            // All three platforms are painted the same way. An empty openid (null
                            // or "") shows "未绑定" in gray on bg_not_bind; otherwise the label shows
                            // "已绑定" in black on bg_bind, and the nickname is filled in. The
                            // unbound branch never touches the nickname label, which is why
                            // unbindAccount clears that label itself.
                            if(TextUtils.isEmpty(wx_openid)){
                                tv_account_bind_wx.setText("未绑定");
                                tv_account_bind_wx.setTextColor(getResources().getColor(R.color.color_text_gray101));
                                tv_account_bind_wx.setBackground(getResources().getDrawable(R.drawable.bg_not_bind));
                            }else{
                                tv_account_bind_wx.setText("已绑定");
                                tv_account_bind_wx.setBackground(getResources().getDrawable(R.drawable.bg_bind));
                                tv_account_bind_wx.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                                // MessageFormat puts the nickname in place of {0}; a null nickname
                                // is printed as the text null.
                                tv_user_wx_name.setText(MessageFormat.format("昵称：{0}",model.getD().getUser_wx_nickname()));
                            }
                            if(TextUtils.isEmpty(qq_openid)){
                                tv_account_bind_qq.setText("未绑定");
                                tv_account_bind_qq.setTextColor(getResources().getColor(R.color.color_text_gray101));
                                tv_account_bind_qq.setBackground(getResources().getDrawable(R.drawable.bg_not_bind));
                            }else{
                                tv_account_bind_qq.setText("已绑定");
                                tv_account_bind_qq.setBackground(getResources().getDrawable(R.drawable.bg_bind));
                                tv_account_bind_qq.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                                tv_user_qq_name.setText(MessageFormat.format("昵称：{0}",model.getD().getUser_qq_nickname()));
                            }
                            if(TextUtils.isEmpty(wb_openid)){
                                tv_account_bind_wb.setText("未绑定");
                                tv_account_bind_wb.setTextColor(getResources().getColor(R.color.color_text_gray101));
                                tv_account_bind_wb.setBackground(getResources().getDrawable(R.drawable.bg_not_bind));
                            }else{
                                tv_account_bind_wb.setText("已绑定");
                                tv_account_bind_wb.setBackground(getResources().getDrawable(R.drawable.bg_bind));
                                tv_account_bind_wb.setTextColor(getResources().getColor(R.color.comm_text_color_black));
                                tv_user_wb_name.setText(MessageFormat.format("昵称：{0}",model.getD().getUser_wb_nickname()));
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        // A failed request only shows its message; info and the labels stay
                        // unchanged.
                        HnToastUtils.showCenterToast(errMsg);
                    }
                });
    }
    /**
     * 授权
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Maps each platform to its type key and picks the id from the returned map. QQ and SINA
        // read "uid", while WEIXIN reads "openid", and the token is always read from
        // "access_token". Example: a QQ authorization returning uid U calls bindAccount(token,
        // "qq", U). Any other platform is ignored.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.QQ) {
                bindAccount(data.get("access_token"),"qq", data.get("uid"));

            } else if (platform == SHARE_MEDIA.WEIXIN) {
                bindAccount(data.get("access_token"),"wx", data.get("openid"));
            } else if (platform == SHARE_MEDIA.SINA) {
                bindAccount(data.get("access_token"),"wb", data.get("uid"));
            }
        }

        // Errors and cancels only show a short toast; no bind request is sent and info is left as
        // it was.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            HnToastUtils.showToastShort("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            HnToastUtils.showToastShort("登录取消");
        }
    };

    /**解除绑定
     * @param type
     */
    private void unbindAccount(final String type){
        RequestParams param = new RequestParams();
        // The account is identified by the UID string saved in HnPrefUtils, or by "" if none is
        // saved.
        param.put("user_id", HnPrefUtils.getString("UID", ""));
        // Maps qq to 1 and wx to 2; every other value, including "wb", sends 3. bindAccount uses
        // the same mapping, so the two must stay in step.
        if("qq".equals(type)){
            param.put("type", "1");
        }else if("wx".equals(type)){
            param.put("type", "2");
        }else{
            param.put("type", "3");
        }
        HnHttpUtils.postRequest("/account/login/jbOpenidByPhone", param, "解除绑定",
                new HnResponseHandler<AccountBindWxModel>(AccountBindWxModel.class) {
                    @Override
                    public void hnSuccess(String responseInfo) {
                        // The unbind counts as done only when getC() is 0 and getOp_ok() equals
                        // "Y".
                        if (model.getC() == 0) {
                            if(model.getD().getOp_ok().equals("Y")){
                                HnToastUtils.showCenterToast("解除绑定成功");
                                if("qq".equals(type)){
                                    // The nickname is cleared here because getUserInfo's unbound
                                    // branch would leave the old nickname text in place.
                                    // getUserInfo then repaints the button as unbound.
                                    tv_user_qq_name.setText("");
                                    getUserInfo();
                                }else if("wx".equals(type)){
                                    tv_user_wx_name.setText("");
                                    getUserInfo();
                                }else{
                                    tv_user_wb_name.setText("");
                                    getUserInfo();
                                }
                            }else if(model.getD().getOp_ok().equals("N")){
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        HnToastUtils.showCenterToast(errMsg);
                    }
                });
    }
    /**绑定账号
     * @param access_token
     * @param type
     * @param open_id
     */
    private void bindAccount(String access_token, final String type, String open_id){
        // Sends open_id, the saved UID and the token under auth_access_token. The type follows the
        // same qq 1, wx 2, otherwise 3 mapping as unbindAccount.
        RequestParams param = new RequestParams();
        param.put("open_id", open_id);
        param.put("user_id", HnPrefUtils.getString("UID", ""));
        if("qq".equals(type)){
            param.put("type", "1");
            param.put("auth_access_token", access_token);
        }else if("wx".equals(type)){
            param.put("type", "2");
            param.put("auth_access_token", access_token);
        }else{
            param.put("type", "3");
            param.put("auth_access_token", access_token);
        }
        // Uses a different endpoint from unbindAccount, although the reply type is the same
        // AccountBindWxModel.
        HnHttpUtils.postRequest("/account/login/ckWxOpenidByPhone", param, "绑定账号",
                new HnResponseHandler<AccountBindWxModel>(AccountBindWxModel.class) {
                    @Override
                    public void hnSuccess(String responseInfo) {
                        // When getC() is 0, "Y" shows a success toast and reloads the profile,
                        // which repaints that platform as bound. "N" shows a failure toast and
                        // leaves info untouched.
                        if (model.getC() == 0) {
                            if(model.getD().getOp_ok().equals("Y")){
                                HnToastUtils.showCenterToast("绑定成功");
                                if("qq".equals(type)){
                                    getUserInfo();
                                }else if("wx".equals(type )){
                                    getUserInfo();
                                }else{
                                    getUserInfo();
                                }
                            }else if(model.getD().getOp_ok().equals("N")){
                                HnToastUtils.showCenterToast("绑定失败");
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        HnToastUtils.showCenterToast(errMsg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can finish the authorizations that doOauthVerify started
        // from this activity and report them to umAuthListener.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
