/*
 * Shows a full-screen dialog that presents a store card (name, background image and a QR code of
 * the store URL) and shares it through Umeng to QQ, Weibo, WeChat or WeChat Moments, either as a
 * web link or as an image captured from the card. The host must call setStoreShare before the
 * dialog is built, because onCreateDialog reads the name and URL, and must forward its activity
 * results through setActivityResult. The first tap on the save button switches the dialog into
 * image mode, and later taps write the captured card to external storage, asking for storage
 * permission first on API 23 and up. A successful share shows a toast, posts a record to the
 * server and reports a daily-task reward.
 */
package com.selvitec.live.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.utils.UserDayTaskManage;
import com.selvitec.live.R;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 *
 * 分享店铺对话框
 */

public class ShareStoreDialogFragment extends DialogFragment implements View.OnClickListener {

    private RelativeLayout rl_share_goods;
    private LinearLayout ll_share_store;
    private LinearLayout rl_share_goods_detail;
    private TextView tv_goods_save;
    private Activity mActivity;
    private UMShareAPI mShareAPI = null;
    private String store_id;
    private String url;
    private String storeName;
    private String img;
    private ShareAction mShareAction = null;
    /**
     * False means shares go out as a web link. Only the first save tap sets it to true, and
     * nothing here resets it, so every later share and save uses the captured card bitmap.
     */
    private boolean shareBitmap;

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent so only the inflated layout is visible around
        // its own edges.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is stored here because onCreate builds the Umeng objects from it and the
        // layout code reads screen sizes from it.
        mActivity = activity;
    }

    /**
     * The host activity must route its onActivityResult here so Umeng can finish platform
     * callbacks. mShareAPI is null until onCreate runs, so calling this earlier throws.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(mActivity);
        // One ShareAction is reused by every share; each share sets media, platform and callback
        // again before calling share().
        mShareAction = new ShareAction(mActivity);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.layout_share_store, null);
        rl_share_goods_detail = (LinearLayout) v.findViewById(R.id.rl_share_goods_detail);
        ImageView iv_share_goods_code = (ImageView) v.findViewById(R.id.iv_share_goods_code);
        ImageView iv_close_share_goods = (ImageView) v.findViewById(R.id.iv_close_share_goods);
        TextView tv_share_goods_name = (TextView) v.findViewById(R.id.tv_share_goods_name);
        tv_goods_save = (TextView) v.findViewById(R.id.tv_goods_save);

        rl_share_goods = (RelativeLayout) v.findViewById(R.id.rl_share_goods);

        RelativeLayout rl_store = (RelativeLayout)v.findViewById(R.id.rl_store);
        LinearLayout ll_share_promotion_qq = (LinearLayout) v.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) v.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_wb = (LinearLayout) v.findViewById(R.id.ll_share_promotion_wb);
        LinearLayout ll_share_promotion_friend = (LinearLayout) v.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_goods_save = (LinearLayout) v.findViewById(R.id.ll_share_goods_save);
        LinearLayout ll_share_goods_type = (LinearLayout) v.findViewById(R.id.ll_share_goods_type);
        LinearLayout ll_name = (LinearLayout) v.findViewById(R.id.ll_name);
        LinearLayout ll_code_shop = (LinearLayout) v.findViewById(R.id.ll_code_shop);
        ll_share_store = (LinearLayout) v.findViewById(R.id.ll_share_store);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) rl_store.getLayoutParams();
        // The card keeps a fixed aspect ratio derived from the usable width. With a 1080 px screen
        // and 76 dp converting to 228 px, the width is 852 and the height is 852 * 1.41 = 1201 px
        // after truncation.
        int heightPhoto = (int) ((ScreenUtils.getScreenW(mActivity) - (ScreenUtils.dp2px(mActivity, 76))) * 1.41);
        lp1.height = heightPhoto;
        rl_store.setLayoutParams(lp1);

        //加载相册与2维码的背景图
        Glide.with(mActivity)
                .load(UserUtils.getPopupImage("2"))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Runs only when Glide has loaded the popup image; until then the card has
                        // no background.
                        rl_store.setBackground(resource);
                    }
                });

        // The name strip takes 26% of the card height: 1201 * 0.26 gives 312 px in the example
        // above, and the margins and QR size below are fractions of it.
        int storeHeight = (int) (heightPhoto * 0.26);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_name.getLayoutParams();
        lp.height = storeHeight;
        ll_name.setLayoutParams(lp);

        RelativeLayout.LayoutParams lpName = (RelativeLayout.LayoutParams) tv_share_goods_name.getLayoutParams();
        // Name offsets: 312 * 0.33 gives a top margin of 102 px, and 852 * 0.1 gives a left margin
        // of 85 px.
        lpName.topMargin = (int) (storeHeight * 0.33);
        lpName.leftMargin = (int) ((ScreenUtils.getScreenW(mActivity) - (ScreenUtils.dp2px(mActivity, 76))) * 0.1);
        tv_share_goods_name.setLayoutParams(lpName);
        tv_share_goods_name.setText(storeName);

        LinearLayout.LayoutParams lpCodeStore = (LinearLayout.LayoutParams) ll_code_shop.getLayoutParams();
        lpCodeStore.rightMargin = (int) ((ScreenUtils.getScreenW(mActivity) - (ScreenUtils.dp2px(mActivity, 76))) * 0.11);
        ll_code_shop.setLayoutParams(lpCodeStore);

        LinearLayout.LayoutParams lpCode = (LinearLayout.LayoutParams) iv_share_goods_code.getLayoutParams();
        // The QR view is square at 63% of the strip height, 196 px in the example, and the
        // generated code uses the same size so it is not scaled.
        lpCode.width = (int) (storeHeight * 0.63);
        lpCode.height = (int) (storeHeight * 0.63);
        iv_share_goods_code.setLayoutParams(lpCode);

        // With an empty URL no code is generated and the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = QRCodeUtils.Create2DCode(url, (int) (storeHeight * 0.63), (int) (storeHeight * 0.63));
            iv_share_goods_code.setImageBitmap(bitmap);
        }

        rl_share_goods_detail.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_goods_save.setOnClickListener(this);
        iv_close_share_goods.setOnClickListener(this);
        // The type selector and the card itself also route here, but onClick maps neither to a
        // platform, so their taps do nothing.
        ll_share_goods_type.setOnClickListener(this);
        rl_store.setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(v);
        // The dialog only closes through the close icon, a tap on the detail area, or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Throws if the dialog has no window; otherwise the window is stretched to fill the
        // screen.
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * Shared by every share call as its result callback.
     */
    private UMShareListener mListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
            // The server record is sent only for successful shares, not for errors or
            // cancellations.
            shareSuccessCode();
            //分享完成后，通知任务更新
            UserDayTaskManage.getInstance().setUserTaskReward("5", "", "", "", store_id, "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HnToastUtils.showToastShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享取消");
        }
    };


    public void toShare(SHARE_MEDIA share_media, String title, String contnet, String url, String image) {
        // The image address is passed through HnUrl.setImageUrl before use; only the link-mode
        // share reads it.
        shareConfig(share_media, title, contnet, url, HnUrl.setImageUrl(image));
    }

    private void shareConfig(SHARE_MEDIA share_media, String title, String content, String url, String image) {
        //配置分享平台
        if (shareBitmap) {
            //分享图片的分享
            Bitmap bitmap = getGoodsCodeBitmap();
            UMImage umImage;
            if (share_media == SHARE_MEDIA.WEIXIN) {
                // For WeChat the same bitmap is also set as the thumbnail; other platforms get PNG
                // as the compress format instead.
                umImage = new UMImage(mActivity, bitmap);
                UMImage thumb = new UMImage(mActivity, bitmap);
                umImage.setThumb(thumb);
            } else {
                umImage = new UMImage(mActivity, bitmap);
                umImage.compressFormat = Bitmap.CompressFormat.PNG;//设置压缩的源图片格式为PNG
            }
            mShareAction.withMedia(umImage);
            mShareAction.setPlatform(share_media).setCallback(mListener).share();
        } else {
            // In link mode each optional part is attached only when non-empty, so a missing title,
            // description or image leaves that field at Umeng's default.
            UMWeb web = new UMWeb(url);
            if (!TextUtils.isEmpty(title)) {
                web.setTitle(title);//标题
            }
            if (!TextUtils.isEmpty(content)) {
                web.setDescription(content);//描述
            }
            if (!TextUtils.isEmpty(image)) {
                UMImage localImage = new UMImage(mActivity, image);
                web.setThumb(localImage);
            }
            mShareAction.withMedia(web).setPlatform(share_media).setCallback(mListener).share();
        }
    }


    /**
     * Returns this so it can be chained before show(). The values must be set before
     * onCreateDialog, because the name and QR code are drawn only there.
     */
    public ShareStoreDialogFragment setStoreShare(String store_id, String nick_name, String img, String url) {
        this.store_id = store_id;
        this.storeName = nick_name;
        this.img = img;
        this.url = url;
        return this;
    }


    /**
     * 分享成功的接口请求
     */
    private void shareSuccessCode() {
        RequestParams params = new RequestParams();
        // Posts empty parameters; both the success and the error callbacks are empty, so a failed
        // request has no visible effect.
        HnHttpUtils.postRequest("/user/integral/index", params, "分享成功记录", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseHasCode) {

            }

            @Override
            public void hnErr(int code, String msg) {

            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_share_goods) {
            dismiss();
        } else if (v.getId() == R.id.rl_share_goods_detail) {
            dismiss();
        } else if (v.getId() == R.id.ll_share_goods_save) {
            // Before the switch to image mode, the first tap only reveals the capture area and
            // relabels the button; the next tap saves.
            if (shareBitmap) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int storagePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                        Bitmap bitmap = getGoodsCodeBitmap();
                        bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");
                    } else {
                        // The result comes back in onRequestPermissionsResult with request code
                        // 100, which then saves the card.
                        requestPermissions(permissions, 100);
                    }
                } else {
                    Bitmap bitmap = getGoodsCodeBitmap();
                    bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");
                }
            } else {
                rl_share_goods_detail.setBackgroundColor(mActivity.getResources().getColor(R.color.color_text_gray107));
                shareBitmap = true;
                rl_share_goods.setVisibility(View.VISIBLE);
                tv_goods_save.setText("保存图片");
            }
        } else {

            // RxView.clicks installs its own click listener on v, replacing this fragment as that
            // view's listener, so later taps on a platform button go straight to this consumer.
            // Within each second only the first tap passes the throttle.
            RxView.clicks(v).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    SHARE_MEDIA shareMedia = null;
                    if (v.getId() == R.id.ll_share_promotion_qq) {
                        shareMedia = SHARE_MEDIA.QQ;
                    } else if (v.getId() == R.id.ll_share_promotion_wb) {
                        shareMedia = SHARE_MEDIA.SINA;
                    } else if (v.getId() == R.id.ll_share_promotion_wx) {
                        shareMedia = SHARE_MEDIA.WEIXIN;
                    } else if (v.getId() == R.id.ll_share_promotion_friend) {
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    }
                    // Reached by views that have no platform, such as the card or the type
                    // selector.
                    if (shareMedia == null) {
                        return;
                    }
                    // Sends a fixed title and a description with the store name in brackets, plus
                    // the stored URL and image.
                    toShare(shareMedia, "我的小仓，您休闲与逛街的好选择！", "【" + storeName + "】分享给你一个好云仓", url, img);
                }
            });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();

        }

    }

    /**
     * Renders ll_share_store through its drawing cache and returns a copy, so the bitmap stays
     * valid after the cache is turned off. Returns null when the view is missing or no cache could
     * be built.
     */
    public Bitmap getGoodsCodeBitmap() {
        //生成部分的bitmap
        Bitmap rl_share_store_bmp = null;
        if (ll_share_store != null) {
            ll_share_store.setDrawingCacheEnabled(true);
            ll_share_store.buildDrawingCache(true);
            Bitmap drawingCache = ll_share_store.getDrawingCache();
            if (drawingCache != null) {
                // The copy is needed because disabling the cache on the next line releases the
                // cached bitmap.
                rl_share_store_bmp = Bitmap.createBitmap(drawingCache);
                ll_share_store.setDrawingCacheEnabled(false);
            }
        }
        return rl_share_store_bmp;
    }


    public void bitmapToFile(Bitmap bm, String fileName) {

        try {
            // Files go into an images folder under a directory named by the package on external
            // storage; the caller supplies a timestamped name so saves do not overwrite one
            // another.
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + HnUtils.getPackageName() + "/images/";
            File dirFile = new File(path);  //目录转化成文件夹
            if (!dirFile.exists()) {              //如果不存在，那就建立这个文件夹
                dirFile.mkdirs();
            }                            //文件夹有啦，就可以保存图片啦
            File myCaptureFile = new File(path, fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // Quality 100 is the highest JPEG quality, so the file is as large as JPEG gets
                // for this bitmap.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // The stream is closed even if compress throws. Any failure in this method is
                // caught below and printed, so the success toast appears only after a full write.
                bos.close();
            }
            HnToastUtils.showToastShort("图片保存成功");
            Uri uri = Uri.fromFile(myCaptureFile);
            // Tells the media scanner about the new file so it shows up in the gallery.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(myCaptureFile);
                mediaScanIntent.setData(contentUri);
                mActivity.sendBroadcast(mediaScanIntent);

            } else {
                // Before KitKat, a mounted broadcast asks the system to rescan the whole external
                // storage.
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requested with code 100 when saving on API 23 and up.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array means the request was interrupted, so nothing is saved and no message is
        // shown.
        if (permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the current permission state instead of grantResults. When code 100 comes back
            // without permission the user is told to enable storage in settings; otherwise the
            // card is captured and saved.
            if (requestCode == 100 && ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
            } else {
                Bitmap bitmap = getGoodsCodeBitmap();
                bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");
            }
        }


    }
}
