/*
 * Shows a full-screen reward poster and rows for sharing it to QQ, Weibo, WeChat and WeChat
 * Moments. The poster's background is an image fetched with Glide, and its QR code encodes
 * inviteUserUrl. mActivity is set in onAttach; onCreate then reads the URL and builds the UMeng
 * share objects, and onCreateDialog sizes the poster and starts the image load. A share tap
 * renders rl_autumn to a bitmap through its drawing cache and hands it to mShareAction, and
 * mListener reports the outcome as a toast. Tapping rl_home_autumn closes the dialog.
 */
package com.selvitec.live.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/***
 * 中奖弹框
 */
public class AutumnRewardDialog extends DialogFragment implements View.OnClickListener {
    private Activity mActivity;

    /**
     * Poster container, resized in onCreateDialog and used as the source of the shared bitmap, so
     * it must be assigned there before any share tap.
     */
    private RelativeLayout rl_autumn;

    private ShareAction mShareAction = null;
    private UMShareAPI mShareAPI = null;
    /**
     * Text encoded into the QR code. When it is null or empty, no code is drawn, but the poster
     * background still loads.
     */
    private String inviteUserUrl;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray105)));
            window.setAttributes(windowParams);
        }
    }

    public static AutumnRewardDialog newInstance(String inviteUserUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("inviteUserUrl", inviteUserUrl);
        AutumnRewardDialog fragment = new AutumnRewardDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            inviteUserUrl = bundle.getString("inviteUserUrl");
        }
        // Both share objects are built from mActivity, so onAttach must have run first. One
        // ShareAction is reused for every share tap.
        mShareAPI = UMShareAPI.get(mActivity);
        mShareAction = new ShareAction(mActivity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.layout_autumn_reward, null);
        rl_autumn = (RelativeLayout) rootView.findViewById(R.id.rl_autumn);
        ImageView iv_autumn_code = (ImageView) rootView.findViewById(R.id.iv_autumn_code);
        RelativeLayout rl_home_autumn = (RelativeLayout) rootView.findViewById(R.id.rl_home_autumn);

        // Poster width is the screen width less 46 dp, and the height is that width times 1.59;
        // both are then scaled to 85%. For a 1080 px screen at density 3, where 46 dp is 138 px,
        // the width is 942 and the height is (int) 1497.78 = 1497, giving an 800 by 1272 poster.
        int widthPhoto = ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 46);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_autumn.getLayoutParams();
        int heightPhoto = (int) ((ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 46)) * 1.59);
        params.height = (int) (heightPhoto * 0.85);
        params.width = (int) (widthPhoto * 0.85);
        rl_autumn.setLayoutParams(params);

        // The margin below the QR code is 21.5% of the unscaled height, then scaled by the same
        // 85%. With the height of 1497 above, this gives 321 and then a 272 px bottom margin.
        int storeHeight = (int) (heightPhoto * 0.215);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_autumn_code.getLayoutParams();
        params1.bottomMargin = (int) (storeHeight * 0.85);
        iv_autumn_code.setLayoutParams(params1);

        // The QR code is drawn only after the background image arrives, so the code view stays
        // empty until the Glide load succeeds.
        Glide.with(mActivity).load(UserUtils.getPopupImage("1"))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        rl_autumn.setBackground(resource);
                        if (!TextUtils.isEmpty(inviteUserUrl)) {
                            // The code bitmap is generated at 50 by 50 dp, converted to pixels.
                            Bitmap qrImage = QRCodeUtils.CreateCode(inviteUserUrl, ScreenUtils.dp2px(mActivity, 50), ScreenUtils.dp2px(mActivity, 50));
                            iv_autumn_code.setImageBitmap(qrImage);
                        }
                    }
                });


        LinearLayout ll_share_promotion_qq = (LinearLayout) rootView.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) rootView.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_wb = (LinearLayout) rootView.findViewById(R.id.ll_share_promotion_wb);
        LinearLayout ll_share_promotion_friend = (LinearLayout) rootView.findViewById(R.id.ll_share_promotion_friend);

        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);

        rl_home_autumn.setOnClickListener(this);
        rl_autumn.setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = alertWindow.getAttributes();
        // The window fills the screen, so the poster and share rows lay out over the gray
        // background set in onStart.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        alertWindow.setAttributes(layoutParams);
        return dialog;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_autumn) {
            // clicks on the poster itself do nothing
        } else if (v.getId() == R.id.rl_home_autumn) {
            dismiss();
        } else {
            // Each share-row tap subscribes a click stream on the view. throttleFirst passes the
            // first click that reaches it and drops further clicks within one second.
            RxView.clicks(v)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            // Maps the tapped row to its share platform, with each of the four ids
                            // setting one value.
                            SHARE_MEDIA platform = null;
                            if (v.getId() == R.id.ll_share_promotion_qq) {
                                platform = SHARE_MEDIA.QQ;
                            } else if (v.getId() == R.id.ll_share_promotion_wb) {
                                platform = SHARE_MEDIA.SINA;
                            } else if (v.getId() == R.id.ll_share_promotion_wx) {
                                platform = SHARE_MEDIA.WEIXIN;
                            } else if (v.getId() == R.id.ll_share_promotion_friend) {
                                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                            }

                            // Captures the poster as currently drawn, including whatever
                            // background and QR code have been applied so far.
                            Bitmap bitmap = getGoodsCodeBitmap();
                            UMImage umImage;
                            // WeChat gets the image plus a thumbnail made from the same bitmap.
                            // Every other platform gets the image marked for PNG compression.
                            if (platform == SHARE_MEDIA.WEIXIN) {

                                umImage = new UMImage(mActivity, bitmap);
                                UMImage thumb = new UMImage(mActivity, bitmap);
                                umImage.setThumb(thumb);
                            } else {
                                umImage = new UMImage(mActivity, bitmap);
                                umImage.compressFormat = Bitmap.CompressFormat.PNG;
                            }

                            mShareAction.withMedia(umImage);
                            mShareAction.setPlatform(platform).setCallback(mListener).share();
                        }
                    });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();
        }
    }


    /**
     * Returns a bitmap made from rl_autumn's drawing cache. It returns null when the view is not
     * yet assigned or the cache could not be built, and it turns the cache off again only after a
     * successful capture.
     */
    public Bitmap getGoodsCodeBitmap() {
        Bitmap bitmap = null;
        if (rl_autumn != null) {
            rl_autumn.setDrawingCacheEnabled(true);
            rl_autumn.buildDrawingCache(true);
            Bitmap drawingCache = rl_autumn.getDrawingCache();
            if (drawingCache != null) {
                bitmap = Bitmap.createBitmap(drawingCache);
                rl_autumn.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

    /**
     * Reports each share outcome as a short toast for success, failure and cancel; the start event
     * is ignored.
     */
    private UMShareListener mListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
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


}
