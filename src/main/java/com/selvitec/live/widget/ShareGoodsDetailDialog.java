/*
 * Shows a full-screen share sheet for one product: a card with its first image, name, prices and a
 * QR code of the product link, plus rows that share to QQ, WeChat, WeChat Moments or Weibo through
 * the Umeng share SDK. Callers build it with the FragmentManager constructor and must call
 * setGoodsShare before it is shown, because onCreateDialog reads those fields to fill the card.
 * The shareBitmap flag holds the mode. The first tap on the save icon turns on image mode. After
 * that, shares send a snapshot of the card, and later taps save that snapshot to external storage,
 * asking first for camera and storage permission on Android 6 and later. A successful share
 * reports to the server and records a user task reward.
 */
package com.selvitec.live.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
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

import com.hn.library.global.HnUrl;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.utils.UserDayTaskManage;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;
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
import java.text.MessageFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 功能：商品详情页面弹窗分享
 */
@SuppressLint("ValidFragment")
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class ShareGoodsDetailDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Card view whose drawing cache becomes the shared or saved image; it stays null until
     * onCreateDialog has run.
     */
    private CardView cv_share_goods;
    private String url;
    private String goodsName;
    private String img;
    private Activity mActivity;
    /**
     * CAMERA first, then WRITE_EXTERNAL_STORAGE, requested together with code 100; this order sets
     * the indexes that onRequestPermissionsResult reads for that code.
     */
    private String[] permissions;
    private FragmentManager manager;
    private String goodsPrice, discountPrice, goods_id;
    private ImageView iv_goods_save;
    private TextView tv_goods_save;
    private TextView tv_share_type;
    private RelativeLayout rl_share_goods;
    /**
     * False shares a web link and true shares or saves a snapshot of the card; the first tap on
     * the save icon sets it to true, and this class never sets it back.
     */
    private boolean shareBitmap;
    private String store_price;
    private String act_catid;

    public ShareGoodsDetailDialog() {

    }


    /**
     * This is the only constructor that fills permissions; setGoodsShare is still required before
     * the dialog is shown.
     */
    @SuppressLint("ValidFragment")
    public ShareGoodsDetailDialog(FragmentManager manager) {
        this.manager = manager;
        permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the window background colour is changed; the attributes are written back as they
        // were read.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray103)));
            window.setAttributes(windowParams);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity supplies resources, toasts, UMImage creation and media-scanner broadcasts,
        // while the separate activity field, set in onCreate, supplies the share SDK and the
        // permission checks.
        mActivity = activity;
    }

    /**
     * 将页面回调结果转交给友盟分享
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must call this from its own onActivityResult so that the Umeng SDK receives
        // results from the apps it launched; calling it before onCreate throws, because mShareAPI
        // is still null.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (no-arg constructor): no goods data, so it closes at once.
        if (permissions == null) {
            setShowsDialog(false);
            dismiss();
        }
        //友盟分享
        activity = getActivity();
        // One ShareAction is built per dialog and reused by every share in shareConfig.
        mShareAPI = UMShareAPI.get(activity);
        mShareAction = new ShareAction(activity);
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_share_goods_detail, null);
        cv_share_goods = view.findViewById(R.id.cv_share_goods);
        LinearLayout rl_share_goods_detail = view.findViewById(R.id.rl_share_goods_detail);
        ImageView iv_share_goods_code = view.findViewById(R.id.iv_share_goods_code);
        ImageView iv_close_share_goods = view.findViewById(R.id.iv_close_share_goods);
        iv_goods_save = view.findViewById(R.id.iv_goods_save);
        FrescoImageView iv_share_goods_photo = view.findViewById(R.id.iv_share_goods_photo);
        TextView tv_share_goods_name = view.findViewById(R.id.tv_share_goods_name);
        TextView tv_share_goods_price = view.findViewById(R.id.tv_share_goods_price);
        tv_goods_save = view.findViewById(R.id.tv_goods_save);
        TextView tv_share_discount_goods_price = view.findViewById(R.id.tv_share_discount_goods_price);
        tv_share_type = view.findViewById(R.id.tv_share_type);
        TextView tv_share_goods_store_price = view.findViewById(R.id.tv_share_goods_store_price);
        rl_share_goods = view.findViewById(R.id.rl_share_goods);

        LinearLayout ll_share_promotion_qq = view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_wb = view.findViewById(R.id.ll_share_promotion_wb);
        LinearLayout ll_share_promotion_friend = view.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_goods_save = view.findViewById(R.id.ll_share_goods_save);
        LinearLayout ll_share_goods_type = view.findViewById(R.id.ll_share_goods_type);
        RelativeLayout rl_goods_detail = view.findViewById(R.id.rl_goods_detail);


        tv_share_goods_name.setText(goodsName);
        // The image may be a comma-separated list. Only the first entry is shown, and img is
        // overwritten, so later web shares use that same first image as their thumbnail; for
        // example "a.jpg,b.jpg" becomes "a.jpg". img must not be null here.
        if (img.contains(",")) {
            String[] split = img.split(",");
            img = split[0];
            iv_share_goods_photo.setImageURI(img);
        } else {
            iv_share_goods_photo.setImageURI(img);
        }

        // With a discount price, the struck-through price is goodsPrice times 1.8 and the main
        // price shows the discount; for example goodsPrice "10" gives 18.0 before completeString
        // formats it. In this branch goodsPrice must be numeric or parseDouble throws.
        if (!TextUtils.isEmpty(discountPrice)) {
            double v = Double.parseDouble(this.goodsPrice) * 1.8;
            tv_share_discount_goods_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(String.valueOf(v))));
            tv_share_discount_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_share_goods_price.setText(StringCompleteUtils.completeString(discountPrice));
        } else {
            tv_share_goods_price.setText(StringCompleteUtils.completeString(this.goodsPrice));
        }

        tv_share_goods_store_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(store_price)));
        // act_catid is appended to the url field itself, so the same extended link is encoded into
        // the 74dp QR code and later shared as the web URL; for example "x?id=5" with act_catid
        // "3" becomes "x?id=5&act_catid=3".
        if (!TextUtils.isEmpty(this.url)) {
            this.url = this.url + "&act_catid=" + act_catid;
            Bitmap bitmap = QRCodeUtils.Create2DCode(url, ScreenUtils.dp2px(getContext(), 74f), ScreenUtils.dp2px(getContext(), 74f));
            iv_share_goods_code.setImageBitmap(bitmap);
        }
        // Every clickable row funnels into onClick, which tells the rows apart by view id.
        rl_share_goods_detail.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_goods_save.setOnClickListener(this);
        iv_close_share_goods.setOnClickListener(this);
        ll_share_goods_type.setOnClickListener(this);
        rl_goods_detail.setOnClickListener(this);
        iv_goods_save.setOnClickListener(this);

        Dialog dialog = new Dialog(getActivity(), R.style.PXDialog);
        dialog.setContentView(view);
        // Outside taps do not cancel the dialog; it closes only through the close icon or the
        // background row handled in onClick.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();

        // Match-parent width and height make the dialog cover the whole screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    private Activity activity;
    /**
     * A single callback serves both image shares and web shares.
     */
    private UMShareListener mUMShareListene = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
            // On success the share is reported to the server and a task reward is credited with
            // type "1" and this goods_id; failure and cancel only show a toast.
            shareSuccessCode();
            UserDayTaskManage.getInstance().setUserTaskReward("1", goods_id, "", "", "", "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            HnToastUtils.showToastShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享取消");
        }
    };

    /**
     * 分享调用
     */
    public void toShare(SHARE_MEDIA type, String shareTitle, String shareCotent, String shareUrl, String shareIconUrl) {
        // The icon URL is passed through HnUrl.setImageUrl before shareConfig uses it as the web
        // thumbnail; in image mode the title, content, URL and icon are all ignored.
        shareConfig(type, shareTitle, shareCotent, shareUrl, HnUrl.setImageUrl(shareIconUrl));
    }

    /**
     * 分享配置：图片分享或网页分享
     */
    private void shareConfig(SHARE_MEDIA type, String shareTitle, String shareCotent, String shareUrl, String shareIconUrl) {
        // Image mode snapshots the card at share time, so the shared image shows whatever the card
        // currently displays.
        if (shareBitmap) {
            Bitmap bitmap = getGoodsCodeBitmap();
            UMImage umImage;
            // WeChat receives the same bitmap as its thumbnail; other platforms receive it
            // compressed as PNG.
            if (type == SHARE_MEDIA.WEIXIN) {
                umImage = new UMImage(mActivity, bitmap);
                UMImage thumb = new UMImage(mActivity, bitmap);
                umImage.setThumb(thumb);
            } else {
                umImage = new UMImage(mActivity, bitmap);
                umImage.compressFormat = Bitmap.CompressFormat.PNG;
            }
            mShareAction.withMedia(umImage);
            mShareAction.setPlatform(type).setCallback(mUMShareListene).share();
        } else {
            // In web mode an empty title, description or icon is skipped instead of set.
            UMWeb web = new UMWeb(shareUrl);
            //标题
            if (!TextUtils.isEmpty(shareTitle)) {
                web.setTitle(shareTitle);
            }
            //内容
            if (!TextUtils.isEmpty(shareCotent)) {
                web.setDescription(shareCotent);
            }
            //缩略图
            if (!TextUtils.isEmpty(shareIconUrl)) {
                web.setThumb(new UMImage(activity, shareIconUrl));
            }
            mShareAction.withMedia(web).setPlatform(type).setCallback(mUMShareListene).share();
        }
    }

    /**
     * Stores the product fields that onCreateDialog reads and returns this for chaining; it must
     * be called before the dialog is shown.
     */
    public ShareGoodsDetailDialog setGoodsShare(String goods_id, String goodsName, String img, String url, String goodsPrice, String discountPrice, String store_price, String act_catid) {
        this.goodsName = goodsName;
        this.img = img;
        this.url = url;
        this.goodsPrice = goodsPrice;
        this.discountPrice = discountPrice;
        this.goods_id = goods_id;
        this.store_price = store_price;
        this.act_catid = act_catid;
        return this;
    }

    /**
     * 分享成功后上报记录
     */
    private void shareSuccessCode() {
        // Posts an empty request and ignores both success and error, so a failed report goes
        // unnoticed.
        RequestParams params = new RequestParams();
        HnHttpUtils.postRequest("/user/integral/index", params, "分享成功记录", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String result) {
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Both the close icon and the surrounding background row dismiss the dialog.
        if (v.getId() == R.id.iv_close_share_goods) {
            dismiss();
        } else if (v.getId() == R.id.rl_share_goods_detail) {
            dismiss();
        } else if (v.getId() == R.id.rl_goods_detail) {
            // 点击商品区域不做处理
        } else if (v.getId() == R.id.iv_goods_save) {
            // The first tap on the save icon only switches to image mode; each tap after that
            // saves the card snapshot.
            if (shareBitmap) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android 6 and later the snapshot is saved at once only when both
                    // permissions are held. Otherwise only the missing ones are requested: code
                    // 101 for camera, 102 for storage and 100 for both. Saving then continues in
                    // onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Bitmap bitmap = getGoodsCodeBitmap();
                        bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                    } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    } else {
                        requestPermissions(permissions, 100);
                    }
                } else {
                    // Below Android 6 permissions are granted at install, so the snapshot is saved
                    // directly; the current time in milliseconds makes each file name distinct.
                    Bitmap bitmap = getGoodsCodeBitmap();
                    bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");
                }
            } else {
                shareBitmap = true;
                // Shows rl_share_goods, hides tv_share_type and relabels the button so that the
                // next tap saves.
                rl_share_goods.setVisibility(View.VISIBLE);
                tv_share_type.setVisibility(View.GONE);
                tv_goods_save.setText("保存");
                iv_goods_save.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.img_share_download));
            }
        } else {
            // RxView.clicks installs its own click listener on v and replaces this dialog as that
            // view's listener. Later taps on that row therefore go only to this subscriber, which
            // drops repeat taps within one second.
            RxView.clicks(v).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {

                    // Views other than the four platform buttons leave type null and do not reach
                    // toShare.
                    SHARE_MEDIA type = null;
                    if (v.getId() == R.id.ll_share_promotion_qq) {
                        type = SHARE_MEDIA.QQ;
                    } else if (v.getId() == R.id.ll_share_promotion_wb) {
                        type = SHARE_MEDIA.SINA;
                    } else if (v.getId() == R.id.ll_share_promotion_wx) {
                        type = SHARE_MEDIA.WEIXIN;
                    } else if (v.getId() == R.id.ll_share_promotion_friend) {
                        type = SHARE_MEDIA.WEIXIN_CIRCLE;
                    }
                    if (type == null) {
                        return;
                    }
                    // Shares goodsName with a fixed description, the url extended in
                    // onCreateDialog and the first image as icon; shareBitmap decides whether
                    // these or the card snapshot are sent.
                    toShare(type, goodsName, "这个商品真不错，快来瞅瞅", url, img);
                }
            });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();
        }
    }

    /**
     * Returns a copy of the card's drawing cache, or null before onCreateDialog has run or when no
     * cache could be built.
     */
    public Bitmap getGoodsCodeBitmap() {
        Bitmap bitmap = null;
        if (cv_share_goods != null) {
            cv_share_goods.setDrawingCacheEnabled(true);
            cv_share_goods.buildDrawingCache(true);
            bitmap = cv_share_goods.getDrawingCache();
            if (bitmap != null) {
                // The copy is needed because disabling the drawing cache on the next line frees
                // the cached bitmap.
                bitmap = Bitmap.createBitmap(bitmap);
                //对页面进行截图
                cv_share_goods.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

    /**
     * Writes bm as a JPEG at quality 100 into the images folder under the package name on external
     * storage, creating the folder if needed, then asks the media scanner to index the file. Any
     * exception, including one from a null bm, is only printed.
     */
    public void bitmapToFile(Bitmap bm, String pictureName) {
        try {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + HnUtils.getPackageName() + "/images/";
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File myCaptureFile = new File(path, pictureName);
            BufferedOutputStream bos;
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // The finally block closes the stream even when compress or flush throws.
                bos.close();
            }

            HnToastUtils.showToastShort("图片保存成功");

            Uri uri = Uri.fromFile(myCaptureFile);
            // The scan broadcast is sent once here and again on KitKat and later; older versions
            // instead get a MEDIA_MOUNTED broadcast for the whole external storage.
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(myCaptureFile);
                intent2.setData(contentUri);
                mActivity.sendBroadcast(intent2);
            } else {
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing is saved.
        if (permissions.length == 0) {
            return;
        }
        // Below Android 6 nothing happens here, because on those versions onClick saves directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 100) {
                // The current grant state is checked instead of grantResults. Indexes follow the
                // arrays built in onClick. For 101, permissions[0] is CAMERA; for 102, it is
                // WRITE_EXTERNAL_STORAGE.
                if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, "摄像头" +
                            "权限未开启" + "，请到手机设置中开启" + "摄像头" + "权限", Toast.LENGTH_SHORT).show();
                    return;
                } else if (ContextCompat.checkSelfPermission(mActivity, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, "存储空间" +
                            "权限未开启" + "，请到手机设置中开启" + "存储空间" + "权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 101) {
                if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, "摄像头" +
                            "权限未开启" + "，请到手机设置中开启" + "摄像头" + "权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (requestCode == 102) {
                if (ContextCompat.checkSelfPermission(mActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mActivity, "存储空间" +
                            "权限未开启" + "，请到手机设置中开启" + "存储空间" + "权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }


            // Reached when the checked permissions are granted, and also for request codes other
            // than 100 to 102; it saves the card snapshot the same way onClick does.
            Bitmap bitmap = getGoodsCodeBitmap();
            bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");


        }

    }
}
