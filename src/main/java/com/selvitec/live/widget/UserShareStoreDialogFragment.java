/*
 * Shows a full-screen store card whose background image, store name and QR code are sized from the
 * screen width. It then saves a snapshot of the card as a JPEG on external storage or shares that
 * snapshot to a social platform. Callers must pass the store data through setStoreShare before the
 * dialog is created, because onCreateDialog reads storeName and url only once. onAttach keeps the
 * host activity, which onCreate uses to build the share API and share action, and the host must
 * forward activity results through setActivityResult. Saving and sharing both take their image
 * from getGoodsCodeBitmap, and a successful share posts a record to the server and requests a task
 * reward.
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
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class UserShareStoreDialogFragment extends DialogFragment implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Created in onCreate; setActivityResult dereferences it, so it must not be called before the
     * fragment has been created.
     */
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction = null;
    private String store_id;
    private String storeName;
    private String img;
    /**
     * Encoded into the QR code in onCreateDialog; a null or empty value leaves the code image
     * blank.
     */
    private String url;
    /**
     * Assigned in onCreateDialog; its drawing cache is the image that gets saved and shared, so it
     * is null until the dialog is built.
     */
    private LinearLayout ll_share_store;
    private RelativeLayout rl_share_goods;
    private TextView tv_goods_save;
    /**
     * Milliseconds of the last click that passed the one-second throttle in onClick; it starts at
     * 0, so the first click always passes.
     */
    private long lastShareClickTime;

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window background to a colour resource on every start; the attributes are read
        // and written back unchanged.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray107)));
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    /**
     * Host activities call this from their own onActivityResult so the share API can finish a
     * platform round trip; mShareAPI is null until onCreate has run.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity comes from onAttach, which runs before onCreate, so both share objects are
        // bound to the host activity.
        mShareAPI = UMShareAPI.get(mActivity);
        mShareAction = new ShareAction(mActivity);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_user_share_store, null);
        LinearLayout rl_share_goods_detail = (LinearLayout) view.findViewById(R.id.rl_share_goods_detail);
        ImageView iv_share_goods_code = (ImageView) view.findViewById(R.id.iv_share_goods_code);
        ImageView iv_close_share_goods = (ImageView) view.findViewById(R.id.iv_close_share_goods);
        TextView tv_share_goods_name = (TextView) view.findViewById(R.id.tv_share_goods_name);
        tv_goods_save = (TextView) view.findViewById(R.id.tv_goods_save);
        rl_share_goods = (RelativeLayout) view.findViewById(R.id.rl_share_goods);
        final RelativeLayout rl_store = (RelativeLayout) view.findViewById(R.id.rl_store);
        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_wb = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wb);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_goods_save = (LinearLayout) view.findViewById(R.id.ll_share_goods_save);
        LinearLayout ll_share_goods_type = (LinearLayout) view.findViewById(R.id.ll_share_goods_type);
        LinearLayout ll_name = (LinearLayout) view.findViewById(R.id.ll_name);
        LinearLayout ll_code_shop = (LinearLayout) view.findViewById(R.id.ll_code_shop);
        ll_share_store = (LinearLayout) view.findViewById(R.id.ll_share_store);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_store.getLayoutParams();
        // Card height is 1.41 times the screen width minus 76 dp; e.g. a 1080 px screen where 76
        // dp is 228 px gives (1080 - 228) * 1.41 = 1201.32, truncated to 1201.
        params.height = (int) ((ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 76)) * 1.41);
        rl_store.setLayoutParams(params);
        // The background loads asynchronously and is applied only when ready, so the card first
        // shows without it.
        Glide.with(mActivity).load(UserUtils.getPopupImage("2")).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                rl_store.setBackground(resource);
            }
        });
        // Recomputes the card height and takes 26 percent of it; with the example above, 1201 *
        // 0.26 truncates to 312, which sizes the name row, the name's top margin (312 * 0.33 gives
        // 102) and the QR code.
        int storeHeight = (int) ((int) ((ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 76)) * 1.41) * 0.26);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ll_name.getLayoutParams();
        params1.height = storeHeight;
        ll_name.setLayoutParams(params1);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_share_goods_name.getLayoutParams();
        layoutParams.topMargin = (int) (storeHeight * 0.33);
        // Left margin is 10 percent of the content width, e.g. 852 * 0.1 = 85 px; the QR column's
        // right margin below uses 11 percent, 93 px.
        layoutParams.leftMargin = (int) ((ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 76)) * 0.1);
        tv_share_goods_name.setLayoutParams(layoutParams);
        tv_share_goods_name.setText(storeName);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) ll_code_shop.getLayoutParams();
        params3.rightMargin = (int) ((ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 76)) * 0.11);
        ll_code_shop.setLayoutParams(params3);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_share_goods_code.getLayoutParams();
        params2.width = (int) (storeHeight * 0.63);
        params2.height = (int) (storeHeight * 0.63);
        iv_share_goods_code.setLayoutParams(params2);


        // The code is rendered at the same size as its view, e.g. 312 * 0.63 = 196.56, so a 196 by
        // 196 px bitmap.
        if (!TextUtils.isEmpty(url)) {
            Bitmap qrImage = QRCodeUtils.Create2DCode(url, (int) (storeHeight * 0.63), (int) (storeHeight * 0.63));
            iv_share_goods_code.setImageBitmap(qrImage);
        }


        // Every listener is this fragment, and onClick tells the views apart by id.
        rl_share_goods_detail.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_goods_save.setOnClickListener(this);
        iv_close_share_goods.setOnClickListener(this);
        ll_share_goods_type.setOnClickListener(this);
        rl_store.setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        // Outside touches are ignored, so only the close button and the detail area dismiss the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dialog;
    }

    /**
     * The image URL is transformed by HnUrl.setImageUrl, but shareConfig builds the shared media
     * only from the card snapshot; the title, content, URL and image are passed through without
     * being attached.
     */
    public void toShare(SHARE_MEDIA platform, String title, String content, String url, String img) {
        shareConfig(platform, title, content, url, HnUrl.setImageUrl(img));
    }

    private void shareConfig(SHARE_MEDIA platform, String title, String content, String url, String img) {
        // The same snapshot serves as the image and, for WEIXIN, as its thumbnail; other platforms
        // get it marked for PNG compression.
        Bitmap codeBitmap = getGoodsCodeBitmap();
        UMImage image;
        if (platform == SHARE_MEDIA.WEIXIN) {
            image = new UMImage(mActivity, codeBitmap);
            UMImage imageThumb = new UMImage(mActivity, codeBitmap);
            image.setThumb(imageThumb);
        } else {
            image = new UMImage(mActivity, codeBitmap);
            image.compressFormat = Bitmap.CompressFormat.PNG;
        }

        // Each call sets the media, platform and callback on the single mShareAction created in
        // onCreate before calling share().
        mShareAction.withMedia(image);
        mShareAction.setPlatform(platform)
                .setCallback(mListener)
                .share();
    }

    /**
     * Returns this so the call can be chained before showing the dialog; the values must be set
     * before onCreateDialog reads them.
     */
    public UserShareStoreDialogFragment setStoreShare(String store_id, String storeName, String img, String url) {
        this.store_id = store_id;
        this.storeName = storeName;
        this.img = img;
        this.url = url;
        return UserShareStoreDialogFragment.this;
    }

    private void shareSuccessCode() {
        RequestParams params = new RequestParams();
        // Sends empty parameters, and both callbacks do nothing, so the outcome of this record
        // never affects the dialog.
        HnHttpUtils.postRequest("/user/integral/index", params, "分享成功记录", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {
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
            // From Android M on, writing needs the runtime permission; without it a request goes
            // out with code 100, and saving resumes in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    Bitmap codeBitmap = getGoodsCodeBitmap();
                    // The name is "img" followed by the current milliseconds, so successive saves
                    // produce distinct files.
                    bitmapToFile(codeBitmap, "img" + System.currentTimeMillis() + ".jpg");
                } else {
                    requestPermissions(permissions, 100);
                }
            } else {
                Bitmap codeBitmap = getGoodsCodeBitmap();
                bitmapToFile(codeBitmap, "img" + System.currentTimeMillis() + ".jpg");
            }
        } else {
            // Throttles the share area: after a click at 5000 ms, a click at 5600 ms is dropped
            // (600 < 1000) without resetting the time, and one at 6100 ms passes.
            long now = System.currentTimeMillis();
            if (now - lastShareClickTime < 1000) {
                return;
            }
            lastShareClickTime = now;
            // rl_store and ll_share_goods_type also land here; they leave media null, so they only
            // reset the throttle time.
            SHARE_MEDIA media = null;
            if (v.getId() == R.id.ll_share_promotion_qq) {
                media = SHARE_MEDIA.QQ;
            } else if (v.getId() == R.id.ll_share_promotion_wb) {
                media = SHARE_MEDIA.SINA;
            } else if (v.getId() == R.id.ll_share_promotion_wx) {
                media = SHARE_MEDIA.WEIXIN;
            } else if (v.getId() == R.id.ll_share_promotion_friend) {
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            if (media != null) {
                // The title is fixed, and the content wraps storeName in brackets.
                toShare(media, "我的小仓，您休闲与逛街的好选择！", "【" + storeName + "】" + "分享给你一个好云仓", url, img);
            }
        }
    }

    //保存view为图片
    public Bitmap getGoodsCodeBitmap() {
        // Stays null when the dialog has not been built or the view yields no drawing cache, for
        // example before layout.
        Bitmap bitmap = null;

        if (ll_share_store != null) {
            ll_share_store.setDrawingCacheEnabled(true);
            ll_share_store.buildDrawingCache(true);
            Bitmap drawingCache = ll_share_store.getDrawingCache();
            if (drawingCache != null) {
                // Copies the cache so the result outlives the cache being disabled on the next
                // line.
                bitmap = Bitmap.createBitmap(drawingCache);
                ll_share_store.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

    //保存bitmap到sd卡
    public void bitmapToFile(Bitmap bm, String fileName) {
        try {
            /*最常保存到的存储路径：/mnt/sdcard/包名/images*/
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + HnUtils.getPackageName() + "/" + "images" + "/";
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // stream throws and the catch below logs it.
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(path, fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // Writes a JPEG at quality 100; a null bitmap throws here, the finally still
                // closes the stream, and the catch logs it without the success toast.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            HnToastUtils.showToastShort("图片保存成功");
            //内存卡广播
            Uri uri = Uri.fromFile(myCaptureFile);
            // Media-scanner broadcasts make the new file visible to gallery apps.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(myCaptureFile);
                mediaScanIntent.setData(contentUri);
                mActivity.sendBroadcast(mediaScanIntent);
            } else {
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only permission requested; index 0 is the one checked in onClick and in the result
     * callback.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty array, and nothing is saved or shown in that
        // case.
        if (permissions.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A denied request with code 100 shows a toast; any other result from Android M on
            // saves the card.
            if (requestCode == 100 && ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "存储空间权限未开启，请到手机设置中开启存储空间权限", Toast.LENGTH_SHORT).show();
            } else {
                Bitmap codeBitmap = getGoodsCodeBitmap();
                bitmapToFile(codeBitmap, "img" + System.currentTimeMillis() + ".jpg");
            }
        }
    }


    /**
     * Share outcome callbacks; only onResult contacts the server and requests the task reward.
     */
    private UMShareListener mListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
            shareSuccessCode();
            // Passes store_id as the reward's store argument, with the remaining arguments fixed.
            UserDayTaskManage.getInstance().setUserTaskReward("5", "", "", "", store_id,"");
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
}
