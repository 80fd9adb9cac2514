/*
 * Shows the signed-in user's profile (avatar, nickname, gender and intro) and sends each row tap
 * to an editor screen, or to an avatar update once runtime camera and storage permissions are
 * granted. HnMineFragmentBiz does the network work and reports back through requesting,
 * requestSuccess and requestFail, keyed by string tags: "user_info" fills result and the views,
 * and "save_avator" shows the new avatar. The activity registers on EventBus in onCreateNew and
 * unregisters in onDestroy. Any EventBusBean it receives triggers a fresh profile fetch, so edits
 * saved in child screens show up here, for example the nickname editor posts one after saving.
 */
package com.selvitec.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.EventBusBean;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.model.HnLoginBean;
import com.hn.library.model.HnLoginModel;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.biz.user.userinfo.HnMineFragmentBiz;
import com.hn.library.utils.HnUiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnEditInfoActivity extends BaseActivity implements BaseRequestStateListener, HnLoadingLayout.OnReloadListener, ActivityCompat.OnRequestPermissionsResultCallback {


    @BindView(R.id.loading)
    HnLoadingLayout loading;
    @BindView(R.id.fiv_header)
        // 头像
            FrescoImageView fivHeader;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_sig)
    TextView tvSig;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    private HnMineFragmentBiz mHnMineFragmentBiz;
    /**
     * Last profile loaded from the server. It stays null until a "user_info" response arrives with
     * a non-null user id, and updateUi reads only this field.
     */
    private HnLoginBean result;
    /**
     * Cached gender code passed to the gender screen. updateUi sets it to 1 when the server sex is
     * "1" and to 0 otherwise, and it keeps the default 0 until the first load.
     */
    private int gender = 0;
    /**
     * Order matters: camera is index 0 and storage is index 1, and the request-code-100 branch of
     * onRequestPermissionsResult checks them in that same order.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Nickname and intro rows pass the label's current text (an empty string when blank) to their
     * editors. The gender row passes the cached gender, and the avatar row goes through the
     * permission check first.
     */
    @SuppressLint("CheckResult")
    @OnClick({R.id.mRlIntro, R.id.mRlNick, R.id.mRlSex, R.id.rl_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRlNick:
                String nick = tvNick.getText().toString();
                if (TextUtils.isEmpty(nick)) {
                    nick = "";
                }
                HnEditNickNameActivity.launcher(HnEditInfoActivity.this, nick);
                break;
            case R.id.mRlSex:
                Intent intent = new Intent();
                intent.putExtra("gender", gender);
                intent.setClass(HnEditInfoActivity.this, ChangeUserGenderActivity.class);
                startActivity(intent);
                break;
            case R.id.mRlIntro:
                String sign = tvSig.getText().toString();
                if (TextUtils.isEmpty(sign)) {
                    sign = "";
                }
                HnEditNickInfoActivity.launcher(HnEditInfoActivity.this, sign);
                break;
            case R.id.rl_header:
                // From API 23, permissions are checked at runtime, and the request code records
                // what was missing: 100 for both, 101 for camera only, 102 for storage only. Older
                // versions grant them at install, so the update starts directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HnEditInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        mHnMineFragmentBiz.updateHeader();
                    } else if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HnEditInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 101);
                    } else if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HnEditInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
                    } else {
                        ActivityCompat.requestPermissions(HnEditInfoActivity.this, permissions, 100);
                    }
                } else {
                    mHnMineFragmentBiz.updateHeader();
                }
                break;
        }
    }





    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The permissions parameter shadows the field of the same name, so every check below uses
        // the array that was actually requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断如果没有获取权限，提示用户到手机设置中打开权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty array means the request was interrupted before the user answered, so
            // nothing is done.
            if (permissions.length == 0 && requestCode >= 100 && requestCode <= 102) {
                return;
            }
            // Instead of reading grantResults, the live permission state is queried again for each
            // requested name. For code 100, camera (index 0) is checked before storage (index 1),
            // and only the first missing one gets a toast before returning.
            if (requestCode == 100) {
                if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HnEditInfoActivity.this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                } else if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HnEditInfoActivity.this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 101) {
                if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HnEditInfoActivity.this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 102) {
                if (ContextCompat.checkSelfPermission(HnEditInfoActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(HnEditInfoActivity.this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // 运行时权限已申请
            mHnMineFragmentBiz.updateHeader();
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The loading overlay stays up until getInitData switches it.
        loading.setStatus(HnLoadingLayout.LOADING);
        loading.setOnReloadListener(this);
        setShowBack(true);
        setTitle(R.string.edit_user_info);
        // Registration must pair with the unregister in onDestroy, or events would keep reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        mHnMineFragmentBiz = new HnMineFragmentBiz(HnEditInfoActivity.this);
        // Makes this activity the receiver of the biz object's request callbacks handled below.
        mHnMineFragmentBiz.setBaseRequestStateListener(this);
    }

    @Override
    public void getInitData() {
        // The overlay is cleared before the request is sent. requestSuccess may later set EMPTY,
        // and requestFail may set ERROR or NO_NETWORK.
        loading.setStatus(HnLoadingLayout.SUCCESS);

        //请求服务器获取用户信息
        mHnMineFragmentBiz.requestToUserInfo();
    }


    @Override
    public void requesting() {
        // A progress dialog is shown for every request, and done() in both result callbacks
        // dismisses it.
        showDoing(getResources().getString(R.string.loading_photo), null);
    }


    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        // All handling is skipped when the bound overlay field is null.
        if (loading != null) {
            done();
            if (loading.getStatus() != HnLoadingLayout.SUCCESS) {
                loading.setStatus(HnLoadingLayout.SUCCESS);
            }
            if ("user_info".equals(tag)) {//请求个人信息
                HnLoginModel mHnLoginModel = (HnLoginModel) data;
                // The response counts as valid only when the model, its payload and the user id
                // are all non-null. Anything else shows the empty state.
                if (mHnLoginModel != null && mHnLoginModel.getD() != null && mHnLoginModel.getD().getUser_id() != null) {
                    result = mHnLoginModel.getD();
                    updateUi();
                } else {
                    loading.setStatus(HnLoadingLayout.EMPTY);
                }
            } else if ("save_avator".equals(tag)) {//上传完成的头像
                // For this tag, data is expected to be the uploaded image's URL string. An empty
                // URL leaves the avatar unchanged and shows no toast.
                String fileUrl = (String) data;
                if (!TextUtils.isEmpty(fileUrl)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_succeed));

                    fivHeader.setImageURI(fileUrl);
                }
            }
        }
    }


    @Override
    public void requestFail(String tag, int errorid, String msg) {

        if (loading != null) {
            done();
            // Both upload tags show a generic failure toast, and "save_avator" shows the server
            // message. For "user_info", errorid 2 gives the no-network state and any other value
            // gives the error state, from which onReload can retry.
            if ("upload_user_header".equals(tag)) {
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_fail));
            } else if ("user_info".equals(tag)) {
                if (2 == errorid) {
                    loading.setStatus(HnLoadingLayout.NO_NETWORK);
                } else {
                    loading.setStatus(HnLoadingLayout.ERROR);

                }
            } else if ("upload_pic_file".equals(tag)) {
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_fail));
            } else if ("save_avator".equals(tag)) {
                HnToastUtils.showToastShort(msg);
            }
        }
    }


    private void updateUi() {
        // A response can arrive after the user has left, so views are not touched while the
        // activity is finishing.
        if (this.isFinishing())
            return;

        if (result != null) {
            String logo = result.getUser_avatar();
            //设置头像
            fivHeader.setImageURI(logo);

            String nick = result.getUser_nickname();
            //设置昵称
            tvNick.setText(nick);


            String sex = result.getUser_sex();
            //设置性别
            if ("1".equals(sex)) {
                tvSex.setText("男");
                gender = 1;
            } else {
                tvSex.setText("女");
                gender = 0;
            }

            String intro = result.getUser_intro();
            // 设置个性签名
            if (!TextUtils.isEmpty(intro)) {
                tvSig.setText(intro);
            }
        }
    }

    @Override
    public void onReload(View v) {
        // Re-requests the profile without setting the loading state again. The progress dialog
        // comes from requesting().
        mHnMineFragmentBiz.requestToUserInfo();
    }


    /**
     * Every non-null event triggers a refetch, whatever its type or content.
     */
    @Subscribe
    public void onEventBusCallBack(EventBusBean messageBean) {
        if (messageBean != null) {
            mHnMineFragmentBiz.requestToUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
