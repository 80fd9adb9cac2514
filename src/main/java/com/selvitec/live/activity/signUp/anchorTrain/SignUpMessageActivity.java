/*
 * Collects a trainee's sign-up details in a form, checks them and posts them to "/exam/exam/add".
 * ButterKnife fills the view fields, then onCreateNew runs initview, which wires the listeners,
 * the tag scheme on the expectation checkboxes and the education popup. Tapping the photo checks
 * runtime permissions, opens a photo dialog and uploads the picked bitmap, keeping the returned
 * URL in imgurl for submit. submit stops at the first failing check with a toast; on server error
 * 10010 it opens a share dialog whose callback, shareAnchorTrain, starts a Umeng web share, and on
 * 10011 it opens the order screen.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnRegexUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.ShareAnchorTrainListener;
import com.selvitec.live.Listener.ShareAppListener;
import com.selvitec.live.R;
import com.selvitec.live.model.AchorTrainModel;
import com.selvitec.live.model.ContentData;
import com.selvitec.live.newdata.ShopOrderActivity;
import com.selvitec.live.popwindow.CustomListPopupWindow;
import com.hn.library.utils.HnUiUtils;
import com.selvitec.live.widget.ShareAnchorTrainDialogFragment;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.listener.SingleOnClickListener;
import com.hykj.base.popup.ListPopupWindow;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 学员报名 个人信息填写
 */

public class SignUpMessageActivity extends BaseActivity implements BaseRequestStateListener, ShareAppListener, ShareAnchorTrainListener {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_sfz)
    EditText et_sfz;
    @BindView(R.id.tv_record_school)
    TextView tv_record_school;
    @BindView(R.id.mcheckbox)
    CheckBox mcheckbox;
    @BindView(R.id.tv_select_checkbox)
    TextView tv_select_checkbox;

    @BindView(R.id.cb_is_live_log_true)
    CheckBox cb_is_live_log_true;
    @BindView(R.id.cb_is_live_log_false)
    CheckBox cb_is_live_log_false;

    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_domicile)
    EditText et_domicile;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.cb_item_1)
    CheckBox cb_item_1;
    @BindView(R.id.cb_item_2)
    CheckBox cb_item_2;
    @BindView(R.id.cb_item_3)
    CheckBox cb_item_3;
    @BindView(R.id.cb_item_4)
    CheckBox cb_item_4;
    @BindView(R.id.cb_item_5)
    CheckBox cb_item_5;
    @BindView(R.id.cb_item_6)
    CheckBox cb_item_6;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private CustomListPopupWindow popupWindow;
    /**
     * 1-based positions of the selected expectation checkboxes, rebuilt from scratch on each
     * submit and sent as the "expect" parameter.
     */
    private ArrayList<Integer> checkboxTag = new ArrayList<>();
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Education choices for the popup; the int type (1 to 6) becomes the record_school value and
     * the text is what tv_record_school shows.
     */
    private ArrayList<ContentData> schoollist = new ArrayList<>(Arrays.asList(
            new ContentData(1, "初中及以下"),
            new ContentData(2, "高中"),
            new ContentData(3, "专科"),
            new ContentData(4, "本科"),
            new ContentData(5, "硕士"),
            new ContentData(6, "博士")
    ));

    /**
     * The order items are added in initCheckboxView fixes the number each box stands for:
     * cb_item_1 is 1, cb_item_6 is 6.
     */
    private ArrayList<CheckBox> checkBoxList = new ArrayList<>();

    private SingleOnClickListener singleOnClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.tv_select_checkbox:
                    // The label beside mcheckbox toggles it, so tapping the text acts like tapping
                    // the box.
                    mcheckbox.setChecked(!mcheckbox.isChecked());
                    break;
                case R.id.tv_submit:
                    submit();
                    break;
                case R.id.iv_img:
                    checkPermission();
                    break;
            }
        }

        private void submit() {
            // Supplied by the screen that started this activity; when it is absent the form is
            // refused before any field is checked.
            String assigns_id = getIntent().getStringExtra("assigns_id");
            HnPrefUtils.getString("TOKEN", "");
            String name = et_name.getText().toString().trim();
            String sfz = et_sfz.getText().toString().trim();
            // initview sets the tag to "", so this is "" and fails the empty check until a popup
            // item is picked; after picking the fourth entry it becomes "4".
            String school = tv_record_school.getTag() + "";

            // Only the "yes" box decides the value, so with neither box checked the form sends
            // "N".
            String is_live_log = "";
            if (cb_is_live_log_true.isChecked()) {
                is_live_log = "Y";
            } else {
                is_live_log = "N";
            }
            String address = et_address.getText().toString().trim();
            String domicile = et_domicile.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();

            // Checks run in form order and only the first failure is shown, so the user fixes one
            // field per tap.
            if (TextUtils.isEmpty(assigns_id)) {
                HnToastUtils.showToastShort("请重新选择培训中心");
            } else if (TextUtils.isEmpty(name)) {
                HnToastUtils.showCenterToast("请填写姓名");
            } else if (TextUtils.isEmpty(sfz)) {
                HnToastUtils.showCenterToast("请填写身份证");
            } else if (!HnRegexUtils.isIDCard18(sfz)) {
                HnToastUtils.showCenterToast("请填写正确格式的身份证");
            } else if (TextUtils.isEmpty(school)) {
                HnToastUtils.showCenterToast("请选择学历");
            } else if (TextUtils.isEmpty(address)) {
                HnToastUtils.showCenterToast("请填写户籍地址");
            } else if (TextUtils.isEmpty(domicile)) {
                HnToastUtils.showCenterToast("请填写住址");
            } else if (TextUtils.isEmpty(phone)) {
                HnToastUtils.showCenterToast("请填写手机号");
            } else if (!HnRegexUtils.isMobileSimple(phone)) {
                HnToastUtils.showCenterToast("请填写正确的手机号");
            } else if (TextUtils.isEmpty(imgurl)) {
                HnToastUtils.showCenterToast("请选择一寸照");
            } else {
                // Clearing first stops a second submit after a failed request from sending the
                // same positions twice.
                checkboxTag.clear();
                for (int i = 0; i < checkBoxList.size(); i++) {
                    // A box never toggled has a null tag and counts as unselected; the listener
                    // from initCheckboxView sets 1 or 0 on every change.
                    if (checkBoxList.get(i).getTag() != null && (int)(checkBoxList.get(i).getTag()) == 1) {
                        checkboxTag.add(i + 1);
                    }
                }
                if(checkboxTag.size() == 0){
                    HnToastUtils.showCenterToast("请选择就业期望");
                    return;
                }

                RequestParams param = new RequestParams();
                param.put("name", name);
                param.put("number", sfz);
                param.put("record_school", school);
                param.put("img", imgurl);
                param.put("is_live_log", is_live_log);

                param.put("domicile", domicile);
                param.put("address", address);
                // ArrayList.toString gives the list form, for example boxes 1 and 3 checked send
                // "[1, 3]".
                param.put("expect", "" + checkboxTag);

                param.put("assigns_id", assigns_id);
                param.put("phone", phone);
                HnHttpUtils.postRequest("/exam/exam/add", param, "学员报名信息", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HnToastUtils.showToastShort("提交成功");
                        startActivity(new Intent(mActivity, AnchorTrainActivity.class));
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // 10010 means a prior sign-up exists; the dialog is given an empty
                        // ListBean and reports the chosen platform back through shareAnchorTrain.
                        if (errCode == 10010) {
                            HnToastUtils.showToastShort("您已经报名过了！无法重复报名！请跳转至在线学习考试平台！");
                            dialog = ShareAnchorTrainDialogFragment.newInstance(new AchorTrainModel.DBean.ListBean());
                            dialog.setListener(SignUpMessageActivity.this);
                            dialog.show(getSupportFragmentManager(), "分享App");
                        } else if (errCode == 10011) {
                            HnToastUtils.showToastShort("你已经提交信息但还未缴费，请去订单中心缴纳报名费用！");

                            Intent intent = new Intent();
                            intent.setClass(mActivity, ShopOrderActivity.class);
                            intent.putExtra("pos", 0);
                            startActivity(intent);

                            }
                         else {
                            HnToastUtils.showToastShort(msg);
                        }
                    }

                });
            }
        }
    };


    private ShareAnchorTrainDialogFragment dialog;

    /**
     * On Android 6.0 and above the picker opens only when both permissions are already granted;
     * otherwise a request is made with code 100 for both, 102 for storage or 101 for camera, and
     * this method returns without opening it. Below 6.0 permissions are granted at install, so the
     * picker opens at once.
     */
    private void  checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //同时申请两个权限
                requestPermissions(permissions, 100);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
            } else {
                selectedBitmap();

            }
        } else {
            selectedBitmap();
        }
    }

    public void selectedBitmap() {
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(getSupportFragmentManager(), "goodsPhoto");
        // Each tap builds a new dialog; the callback shows the progress dialog before the upload
        // so uploadSuccess or uploadError can close it with done().
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                requesting();
                uploadGoodsImg(bitmap);
            }
        });
    }

    private void uploadGoodsImg(Bitmap bm) {
        //创建文件并上传
        HnUpLoadPhotoControl.getTenSign(HnPhotoUtils.bitmapToFile(bm, "imgpath" + System.currentTimeMillis() + ".jpg"), 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String imgUrl, Object o, int type) {
                done();
                Log.e(TAG + "uploadSuccess", imgUrl);
                // imgurl is set only for a non-empty URL, so a failed or empty upload leaves
                // submit blocked on the photo check.
                if (!TextUtils.isEmpty(imgUrl)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                    Glide.with(mActivity).load(imgUrl).into(iv_img);
                    imgurl = imgUrl;
                }
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadError(int code, String message) {
                done();
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    private CompoundButton.OnCheckedChangeListener clickListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps the two live-log boxes as opposites. Checking "yes" unchecks "no"; if "no" was
            // checked its own callback then sets "yes" to true, which is already true, so
            // CompoundButton fires no further change and the pair settles.
            switch (buttonView.getId()) {
                case R.id.cb_is_live_log_true:
                    cb_is_live_log_false.setChecked(isChecked ? false : true);
                    break;
                case R.id.cb_is_live_log_false:
                    cb_is_live_log_true.setChecked(isChecked ? false : true);
                    break;
            }
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("个人信息填写");
        initview();
    }

    private void initview() {
        // Seeds the tag with "" so submit's empty check works before any education is chosen.
        tv_record_school.setTag("");
        initCheckboxView();
        cb_is_live_log_false.setOnCheckedChangeListener(clickListener);
        cb_is_live_log_true.setOnCheckedChangeListener(clickListener);
        mcheckbox.setOnClickListener(singleOnClickListener);
        tv_submit.setOnClickListener(singleOnClickListener);
        tv_select_checkbox.setOnClickListener(singleOnClickListener);
        iv_img.setOnClickListener(singleOnClickListener);
        initpopview();
    }

    private void initCheckboxView() {
        checkBoxList.add(cb_item_1);
        checkBoxList.add(cb_item_2);
        checkBoxList.add(cb_item_3);
        checkBoxList.add(cb_item_4);
        checkBoxList.add(cb_item_5);
        checkBoxList.add(cb_item_6);

        for (CheckBox checkBox : checkBoxList) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The tag, not isChecked, is what submit reads, so it must track every
                        // change.
                        buttonView.setTag(1);
                    } else {
                        buttonView.setTag(0);
                    }
                }
            });
        }

    }

    private void initpopview() {
        // Picking an item closes the popup, writes its text to tv_record_school and stores its
        // type as the tag that submit sends.
        popupWindow = new CustomListPopupWindow(getBaseContext(), schoollist);
        popupWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<ContentData>() {
            @Override
            public void onMenuItemClick(ListPopupWindow popupWindow, View view, SimpleRecycleViewAdapter<ContentData> popupAdapter, int position) {
                popupWindow.dismiss();
                ContentData item = popupAdapter.getItem(position);
                tv_record_school.setText((String) item.getTag());
                tv_record_school.setTag(item.getType());
            }
        });
        tv_record_school.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Width is 0 before the first layout, so the listener waits for it, copies the
                // view's width once and removes itself so later layouts don't resize the popup.
                tv_record_school.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                popupWindow.setWidth(tv_record_school.getWidth());
            }
        });

        tv_record_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(v);
            }
        });
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void requesting() {
        // Called only from the photo dialog callback, so the progress text always refers to the
        // image upload.
        showDoing("正在上传图片", null);
    }

    @Override
    public void requestSuccess(String type, String response, Object result) {

    }

    @Override
    public void requestFail(String type, int errCode, String msg) {

    }

    /**
     * URL of the uploaded one-inch photo; stays null until an upload succeeds and is required by
     * submit.
     */
    private String imgurl;

    @Override
    public void shareAnchorTrain(String type, AchorTrainModel.DBean.ListBean info) {
        // Maps the dialog's platform key to a SHARE_MEDIA constant; any other key shares nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, info);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, info);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, info);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, info);
                break;
        }
    }

    @Override
    public void shareApp(String type) {

    }

    /**
     * Builds a web card with a fixed title, description and the app logo as thumbnail, then shares
     * it to the chosen platform with mUMShareListener as callback.
     */
    private void shareInvite(SHARE_MEDIA shareMedia, AchorTrainModel.DBean.ListBean list) {
        Log.e(TAG, "shareInvite: ++++++++++++++");
        String url = "http://h5.example/index.php";
        UMWeb web = new UMWeb(url);
        web.setTitle("直播认证考试");
        web.setDescription("星云线上学习培训考试刷题平台");
        UMImage thumb = new UMImage(mActivity, R.drawable.app_logo);
        web.setThumb(thumb);

        ShareAction mShareAction = new ShareAction(mActivity);
        mShareAction.withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(mUMShareListener)
                .share();
    }

    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Closes the share dialog as soon as sharing begins; shareInvite is reached only from
            // that dialog, so dialog has been set by then.
            dialog.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
