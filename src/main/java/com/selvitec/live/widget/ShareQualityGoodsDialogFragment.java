/*
 * Full-screen dialog that shares a store link through the Umeng SDK to one of four platforms,
 * using a fixed title, and shows the outcome as a short toast. The host activity is captured in
 * onAttach so that onCreate can build the share API and the share action. The link has to be set
 * through setStoreShare before a platform is tapped. The host has to forward activity results
 * through setActivityResult so the SDK can finish a share, and tapping the outer area closes the
 * dialog.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.library.global.HnUrl;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 分享优品
 */
public class ShareQualityGoodsDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Created in onCreate, and setActivityResult uses it directly, so setActivityResult must not
     * be called before onCreate has run.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * One action serves every share, and each shareConfig call sets its media, platform and
     * callback again.
     */
    private ShareAction mShareAction = null;
    private Activity mActivity;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Paints the window background with a gray color resource; the attributes are read and
            // written back without other changes.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray105)));
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because onCreate, which runs after attach, needs the activity to build the
        // share API and action.
        mActivity = activity;
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the SDK receive the result of the platform app it opened, so it can report the
        // outcome to mListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShareAPI = UMShareAPI.get(mActivity);
        mShareAction = new ShareAction(mActivity);
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //加载布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_quality_goods, null);
        // The outer layout; a tap on it closes the dialog (see onClick).
        RelativeLayout rl_share_quality_goods = (RelativeLayout) view.findViewById(R.id.rl_share_quality_goods);
        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_wb = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wb);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);

        rl_share_quality_goods.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);

        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);

        // Built on the activity captured in onAttach, with the custom dialog style.
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        // Touches outside do not cancel the dialog, so taps on the outer layout are what close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();

        // Both dimensions fill the screen, so the outer layout covers the whole display.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);
        return dialog;
    }


    /**
     * 进行分享
     */
    public void toShare(SHARE_MEDIA platform, String title, String content, String
            url, String img) {
        // The image path goes through HnUrl.setImageUrl before it becomes the thumbnail.
        shareConfig(platform, title, content, url, HnUrl.setImageUrl(img));
    }

    /**
     * Link set by setStoreShare and read on every platform tap; it stays null until that setter is
     * called.
     */
    private String url;

    private void shareConfig(SHARE_MEDIA platform, String title, String content, String
            url, String img) {
        // Each optional field is skipped when null or empty; onClick passes an empty description
        // and an empty image, so the card carries only the link and the title, plus a thumbnail
        // only if setImageUrl returns a non-empty string.
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            web.setDescription(content);
        }
        if (!TextUtils.isEmpty(img)) {
            web.setThumb(new UMImage(mActivity, img));
        }

        // The SDK reports the outcome through mListener, which shows a toast.
        mShareAction.withMedia(web)
                .setPlatform(platform)
                .setCallback(mListener)
                .share();
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public ShareQualityGoodsDialogFragment setStoreShare(String url) {
        this.url = url;
        return this;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_share_quality_goods) {
            dismiss();
        } else {
            // RxView installs its own click listener on v in place of this one, so later taps on
            // that view go straight to the consumer. throttleFirst keeps only the first tap in
            // each one-second window: taps at 0 s, 0.4 s and 1.2 s give two shares.
            RxView.clicks(v).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Each platform view registered in onCreateDialog maps to one SDK platform.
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
                    // Shares with a fixed title, an empty description, an empty image and the link
                    // from setStoreShare.
                    toShare(platform, "我的小仓，您休闲与逛街的好选择！", "", url, "");
                }
            });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();
        }
    }

    /**
     * Turns the SDK callbacks for success, failure and cancel into short toasts and ignores the
     * start callback.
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
