/*
 * Screen for editing a store's profile: it loads the store's current details, lets the user change
 * text fields, the region and up to four pieces of media, then posts everything back in one save
 * request. On create, the store id from the launching intent drives a detail fetch that fills the
 * fields and the cached media paths. Taps on a media area go through a runtime permission check to
 * the authentication helper, which calls back into requesting, requestSuccess and requestFail with
 * the selection tag. Those callbacks update the previews and cached paths. The submit handler
 * reads the fields, the region strings and the cached paths, so uploads must finish before
 * submitting for new media to be saved.
 */
package com.selvitec.live.newdata;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.picker.address_picker.City;
import com.hn.library.picker.address_picker.County;
import com.hn.library.picker.address_picker.HnAddressPickerTask;
import com.hn.library.picker.address_picker.Province;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnFileUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.hn.library.view.HnEditText;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.R;
import com.live.shoplib.bean.StoreEditModel;
import com.live.shoplib.other.HnAnchorAuthenticationBiz;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class ShopEditActivity extends BaseActivity implements BaseRequestStateListener, View
        .OnClickListener, HnLoadingLayout.OnReloadListener, AddGoodsPhotoListener {
    /**
     * Selection tags passed to the authentication helper's upload calls; requestSuccess receives
     * the same tag back as its object argument, and updateUI matches on it to choose which preview
     * and which cached path to update.
     */
    private static final String select_banner = "select_banner";
    private static final String select_two = "select_two";
    private static final String select_zh_image = "select_zh_image";
    private static final String select_zh_video = "select_zh_video";

    private HnEditText mEdName;
    private HnEditText mEdMain;
    private HnEditText mEdMain2;
    private HnEditText mEdAddress;
    private HnEditText mEdPhone;
    private HnEditText mEdPerson;
    private FrescoImageView iv_banner;
    private FrescoImageView iv_head_photo;
    private TextView mTvAddress;
    private LinearLayout mLLAddress;
    private HnAddressPickerTask mTask;
    /**
     * Region parts start empty so that submitting before a region is loaded or picked fails the
     * province check, and so that the contains("-") test in the address handler has a non-null
     * string to work on.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    /**
     * Remote media references sent on submit: img, store_banner, shop_icon and video. They are
     * filled by the detail fetch and replaced by upload results.
     */
    private String imgPath;
    private String onePath;
    private String twoPath;
    private String videoPath;
    private String store_id;
    private FrescoImageView zh_image;
    private FrescoImageView zh_video;
    private HnAnchorAuthenticationBiz mHnAnchorAuthenticationBiz;
    /**
     * Order matters: onRequestPermissionsResult for request code 100 reads index 0 as the camera
     * result and index 1 as the storage result.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission
            .READ_EXTERNAL_STORAGE};
    /**
     * Remembers which media area was tapped so that onRequestPermissionsResult, which only gets a
     * request code, can resume the right upload once the permission is granted.
     */
    private String selectType = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_shop_edit;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        TextView tv_title_content = findViewById(R.id.tv_title_content);
        // The store id identifies the store in both the detail request and the save request; the
        // isUser flag only changes the title text.
        store_id = getIntent().getStringExtra("store_id");
        boolean isUser = getIntent().getBooleanExtra("isUser", false);
        if (isUser) {
            tv_title_content.setText("店铺设置");
        }
        initView();
        // Starts the region data task bound to the address label; the address click handler later
        // asks it for the current selection and for the picker dialog.
        mTask = new HnAddressPickerTask(this, mTvAddress);
        mTask.execute();
        // The helper reports upload progress and results back through this activity's
        // BaseRequestStateListener methods.
        mHnAnchorAuthenticationBiz = new HnAnchorAuthenticationBiz(this);
        mHnAnchorAuthenticationBiz.setRequestStateListener(this);
    }

    /**
     * Binds the views and routes every clickable area to the single onClick switch.
     */
    private void initView() {

        zh_image = (FrescoImageView) findViewById(R.id.zh_image);
        zh_video = (FrescoImageView) findViewById(R.id.zh_video);
        mEdName = (HnEditText) findViewById(R.id.mEdName);
        mEdMain = (HnEditText) findViewById(R.id.mEdMain);
        mEdMain2 = (HnEditText) findViewById(R.id.mEdMain2);
        iv_banner = (FrescoImageView) findViewById(R.id.iv_banner);
        iv_head_photo = (FrescoImageView) findViewById(R.id.iv_head_photo);
        mTvAddress = (TextView) findViewById(R.id.mTvAddress);
        mEdAddress = (HnEditText) findViewById(R.id.mEdAddress);
        mEdPhone = (HnEditText) findViewById(R.id.mEdPhone);
        mEdPerson = (HnEditText) findViewById(R.id.mEdPerson);
        mLLAddress = (LinearLayout) findViewById(R.id.mLLAddress);
        ImageView mIvBack = findViewById(R.id.mIvBack);
        TextView tv_shop_edit_submit = findViewById(R.id.tv_shop_edit_submit);
        RelativeLayout rl_select_shop_banner = findViewById(R.id.rl_select_shop_banner);
        RelativeLayout rl_select_shop_head_photo = findViewById(R.id.rl_select_shop_head_photo);

        zh_image.setOnClickListener(this);
        zh_video.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        iv_head_photo.setOnClickListener(this);
        tv_shop_edit_submit.setOnClickListener(this);
        rl_select_shop_banner.setOnClickListener(this);
        rl_select_shop_head_photo.setOnClickListener(this);
        mLLAddress.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        requestDetails(store_id);
    }

    /**
     * Shows the photo dialog and uploads the chosen bitmap; the progress dialog is opened before
     * the upload starts and closed by the upload callbacks.
     */
    public void selectedBitmap(final int index) {
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(getSupportFragmentManager(), "goodsPhoto");
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                requesting();
                uploadGoodsImg(bitmap, index);
            }
        });
    }

    /**
     * Writes the bitmap to a timestamped jpg file and passes it to the upload control with type 1.
     * The upload result is not stored in any field here; success and error both close the progress
     * dialog, and error also shows a toast.
     */
    private void uploadGoodsImg(Bitmap bitmap, int index) {
        File file = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() +
                ".jpg");
        HnUpLoadPhotoControl.getTenSign(file, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String key, Object token, int type) {
                done();
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadError(int code, String msg) {
                done();
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    /**
     * Fetches the store's current data and copies it into the form. The region strings, the text
     * fields and the cached media paths all come from this response.
     */
    private void requestDetails(String store_id) {
        RequestParams param = new RequestParams();
        param.put("store_id", store_id);
        HnHttpUtils.postRequest("/shop/store/editStore1", param, "卖家中心", new
                HnResponseHandler<StoreEditModel>(StoreEditModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Skips the UI update if the response arrives after the screen is closing.
                        if (!isFinishing()) {
                            mEdName.setText(model.getD().getName());
                            mEdName.setSelection(mEdName.getText().toString().length());
                            // Only the first two table entries are shown, in the two main-business
                            // fields; any further entries are ignored, and a null list leaves both
                            // fields untouched.
                            if (model.getD().getTable() != null) {
                                for (int i = 0; i < model.getD().getTable().size(); i++) {
                                    if (i == 0)
                                        mEdMain.setText(model.getD().getTable().get(i));
                                    if (i == 1)
                                        mEdMain2.setText(model.getD().getTable().get(i));
                                }
                            }
                            mEdPhone.setText(model.getD().getPhone());
                            mEdPerson.setText(model.getD().getReal_name());
                            mProvince = model.getD().getProvince();
                            mCity = model.getD().getCity();
                            mArea = model.getD().getDistrict();
                            // Cached paths are only overwritten by non-empty values, but the
                            // preview images below are set from the response either way.
                            if (!TextUtils.isEmpty(model.getD().getShop_icon()))
                                twoPath = model.getD().getShop_icon();
                            if (!TextUtils.isEmpty(model.getD().getStore_banner()))
                                onePath = model.getD().getStore_banner();
                            // The same img value is used as the preview for both the image area
                            // and the video area; videoPath is kept separately and only sent on
                            // submit.
                            if (!TextUtils.isEmpty(model.getD().getImg())) {
                                imgPath = model.getD().getImg();
                                zh_image.setImageURI(model.getD().getImg());
                                zh_video.setImageURI(model.getD().getImg());
                            }
                            if (!TextUtils.isEmpty(model.getD().getVideo()))
                                videoPath = model.getD().getVideo();
                            iv_head_photo.setImageURI(model.getD().getShop_icon());
                            iv_banner.setImageURI(model.getD().getStore_banner());
                            mEdAddress.setText(model.getD().getAddress());
                            // Shows the region as province-city-district, for example "A-B-C",
                            // matching the format the picker callback writes.
                            mTvAddress.setText(String.format("%s-%s-%s", model.getD()
                                    .getProvince(), model.getD().getCity(), model.getD()
                                    .getDistrict()));
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * Called by the authentication helper when an upload begins; it shows a blocking progress
     * dialog that done() in the result callbacks dismisses.
     */
    @Override
    public void requesting() {
        showDoing("正在上传图片", null);
    }

    /**
     * Upload result from the helper, where obj is the tag passed to the upload call. An image tag
     * updates its preview directly. The "video" tag does not match any updateUI case; instead it
     * stores the video reference and uploads a thumbnail of it under select_zh_video, whose result
     * comes back here and sets the video preview.
     */
    @Override
    public void requestSuccess(String type, String response, Object obj) {
        done();
        String select = (String) obj;
        if (!TextUtils.isEmpty(response)) updateUI(select, response);
        if (select.equals("video")) {
            videoPath = response;
            // Thumbnail sizes are derived from screen width, half and a quarter of it; for
            // example, a 1080-pixel-wide screen gives 540 and 270.
            Bitmap bitmap = HnFileUtils.createVideoThumbnail(response, ScreenUtils.getScreenW
                    (this) / 2, ScreenUtils.getScreenW(this) / 4);
            mHnAnchorAuthenticationBiz.uploadBitmap(bitmap, select_zh_video);
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        done();
        HnToastUtils.showToastShort("上传失败");
    }

    /**
     * Maps a selection tag to its preview view and cached field, and ignores empty keys.
     * select_zh_video only refreshes the preview because videoPath is set in requestSuccess from
     * the video upload itself.
     */
    private void updateUI(String select, String key) {
        switch (select) {
            case select_two:
                if (!TextUtils.isEmpty(key)) {
                    iv_head_photo.setImageURI(Uri.parse(key));
                    twoPath = key;
                }
                break;
            case select_banner:
                if (!TextUtils.isEmpty(key)) {
                    iv_banner.setImageURI(Uri.parse(key));
                    onePath = key;
                }
                break;
            case select_zh_image:
                if (!TextUtils.isEmpty(key)) {
                    zh_image.setImageURI(Uri.parse(key));
                    imgPath = key;
                }
                break;
            case select_zh_video:
                if (!TextUtils.isEmpty(key)) {
                    zh_video.setImageURI(Uri.parse(key));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Media taps record the tag before the permission check, because a permission dialog may
     * interrupt the flow and onRequestPermissionsResult resumes from selectType.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zh_video:
                selectType = select_zh_video;
                checkPermission(select_zh_video);
                break;
            case R.id.zh_image:
                selectType = select_zh_image;
                checkPermission(select_zh_image);
                break;
            case R.id.rl_select_shop_banner:
                selectType = select_banner;
                checkPermission(select_banner);
                break;
            case R.id.rl_select_shop_head_photo:
                selectType = select_two;
                checkPermission(select_two);
                break;
            case R.id.mIvBack:
                finish();
                break;
            case R.id.tv_shop_edit_submit:
                String address = mEdAddress.getText().toString();
                String province = mProvince;
                String city = mCity;
                String district = mArea;
                String name = mEdName.getText().toString();
                String table = mEdMain.getText().toString();
                String table2 = mEdMain2.getText().toString();
                String phone = mEdPhone.getText().toString();
                String real_name = mEdPerson.getText().toString();
                // Name and province are the only required fields; city, district and the other
                // fields are sent even if empty.
                if (TextUtils.isEmpty(name)) {
                    HnToastUtils.showToastShort("请输入云仓名称");
                    return;
                }
                if (TextUtils.isEmpty(province)) {
                    HnToastUtils.showToastShort("请选择云仓地区");
                    return;
                }
                // Merges the two main-business fields into one comma-separated value: "" and "b"
                // gives "b", "a" and "b" gives "a,b", "a" and "" stays "a", and both empty stays
                // "".
                if (TextUtils.isEmpty(table) && !TextUtils.isEmpty(table2)) {
                    table = table2;
                } else if (!TextUtils.isEmpty(table2)) {
                    table = table + "," + table2;
                }
                // Media fields are sent as cached, so uncompleted or failed uploads leave the
                // previously loaded value, or null if none was loaded.
                RequestParams param = new RequestParams();
                param.put("store_id", store_id);
                param.put("name", name);
                param.put("province", province);
                param.put("city", city);
                param.put("district", district);
                param.put("address", address);
                param.put("table", table);
                param.put("real_name", real_name);
                param.put("phone", phone);
                param.put("store_banner", onePath);
                param.put("shop_icon", twoPath);
                param.put("img", imgPath);
                param.put("video", videoPath);
                // On success the screen closes; on error it stays open with the server message so
                // the user can retry.
                HnHttpUtils.postRequest("/shop/store/editStoreSave1", param, "提交", new
                        HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                HnToastUtils.showCenterToast("提交成功");
                                finish();
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                HnToastUtils.showCenterToast(msg);
                            }
                        });
                break;
            case R.id.mLLAddress:
                Province province0 = mTask.getSelectProvince();
                City city0 = mTask.getSelectCity();
                County county0 = mTask.getSelectCounty();
                // Once the region task has a full province, city and county selection, the picker
                // opens on it; otherwise it is seeded from the stored strings.
                if (province0 != null && city0 != null && county0 != null) {
                    mTask.showAddressDialog(true, province0, city0, county0, true, new
                            HnAddressPickerTask.onPickedListener() {
                                @Override
                                public void onPicked(String provinceName, String cityName,
                                                     String CountName) {
                                    // Choosing the "保密" option clears all three region parts and
                                    // the label, so a later submit is rejected by the province
                                    // check.
                                    if (TextUtils.equals(provinceName, "保密")) {
                                        mProvince = "";
                                        mCity = "";
                                        mArea = "";
                                        mTvAddress.setText("");
                                    } else {
                                        mProvince = provinceName;
                                        mCity = cityName;
                                        mArea = CountName;
                                        mTvAddress.setText(String.format("%s-%s-%s", provinceName,
                                                cityName, CountName));
                                    }
                                }
                            });
                } else {
                    // The region may be held as a dash-joined string in mArea; for example,
                    // "A-B-C" splits into province A, city B and district C. With fewer than three
                    // parts the index error is caught and printed, and the values assigned before
                    // it are kept.
                    try {
                        if (mArea.contains("-")) {
                            String[] strs = mArea.split("-");
                            mProvince = strs[0];
                            mCity = strs[1];
                            mArea = strs[2];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Builds picker seeds from the current strings so the dialog can preselect
                    // them; the listener applies the same clear-or-set rule as the branch above.
                    mTask.showAddressDialog(true, new Province(mProvince), new City(mCity), new
                            County(mArea), true, new HnAddressPickerTask.onPickedListener() {
                        @Override
                        public void onPicked(String provinceName, String cityName, String
                                CountName) {
                            if (TextUtils.equals(provinceName, "保密")) {
                                mProvince = "";
                                mCity = "";
                                mArea = "";
                                mTvAddress.setText("");
                            } else {
                                mProvince = provinceName;
                                mCity = cityName;
                                mArea = CountName;
                                mTvAddress.setText(String.format("%s-%s-%s", provinceName,
                                        cityName, CountName));
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reload from the loading layout repeats the detail fetch for the same store id.
     */
    @Override
    public void onReload(View v) {
        requestDetails(store_id);
    }

    /**
     * Below Android M, permissions are granted at install, so the upload starts immediately. From
     * M on, both camera and storage must be granted. Otherwise only the missing ones are
     * requested, each combination with its own request code, and the upload is resumed in
     * onRequestPermissionsResult.
     */
    private void checkPermission(String type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED) {
                // 有权限，直接选择文件
                if (type.equals(select_zh_video))
                    mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
                else
                    mHnAnchorAuthenticationBiz.uploadPicFile(type);
            } else {
                // 无权限：只申请尚未授予的权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Code 101 means only the camera was missing, and code 102 means only storage
                    // was missing; each result array then has a single entry at index 0.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            102);
                } else {
                    // requestCode 是自己定义的整型常量, permissions = {Manifest.permission
                    // .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}
                    requestPermissions(permissions, 100);
                }
            }
        } else if (type.equals(select_zh_video))
            mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
        else
            mHnAnchorAuthenticationBiz.uploadPicFile(type);
    }

    /**
     * Each request code is checked against the permissions it asked for. A denial shows a toast
     * naming the missing permission and stops. Otherwise the upload for the remembered selectType
     * is started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // requestCode 即所申请的权限请求码, grantResults申请结果数组，里面存放的是申请权限的 授权结果(对应permissions数组)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, which happens when the request is interrupted, is ignored so
        // the index reads below cannot fail.
        if (permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For code 100 the array follows the field order, camera then storage, so both indexes
            // are checked in turn.
            if (requestCode == 100) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager
                        .PERMISSION_GRANTED) {
                    Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager
                        .PERMISSION_GRANTED) {
                    Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 101) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager
                        .PERMISSION_GRANTED) {
                    Toast.makeText(this, "摄像头权限未开启，请到手机设置中开启摄像头权限", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 102) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager
                        .PERMISSION_GRANTED) {
                    Toast.makeText(this, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when every checked permission is granted; the video tag uses the video
            // picker, and all other tags use the image picker with the tag echoed back to
            // requestSuccess.
            if (selectType.equals(select_zh_video))
                mHnAnchorAuthenticationBiz.uploadPicFileVideo("video");
            else
                mHnAnchorAuthenticationBiz.uploadPicFile(selectType);
        }

    }

    @Override
    public void checkPermissions() {

    }
}
