/*
 * Builder that collects link-share fields into a Bundle and shows a Panel fragment that holds them
 * as its arguments. Tapping a platform in the panel builds a UMWeb link card and sends it through
 * a Umeng ShareAction. The wrapper keeps the last Panel it showed, so the host activity can
 * forward onActivityResult to UMShareAPI through setActivityResult. Fill the fields with
 * setAnnoShare before calling show.
 */
package com.live.shoplib.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.R;
import com.live.shoplib.ShopDialogFacade;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享面板：把链接（标题、描述、缩略图）分享到微信、朋友圈、QQ、微博
 */
public class ShareDialog {

    public enum Type {
        /**
         * 链接分享
         */
        Anno
    }

    private final FragmentManager mFm;
    /**
     * The same Bundle object becomes the arguments of every Panel this instance shows.
     */
    private final Bundle mArgs = new Bundle();
    private Panel mPanel;

    public ShareDialog(Type type, FragmentManager fm) {
        mFm = fm;
        mArgs.putString("type", type.name());
    }

    /**
     * @param id 分享对象的 id（链接分享不用）
     */
    public ShareDialog setAnnoShare(String id, String title, String content, String url, String img) {
        mArgs.putString("title", title);
        mArgs.putString("content", content);
        mArgs.putString("url", url);
        mArgs.putString("img", img);
        return this;
    }

    public ShareDialog show() {
        // Creates a new Panel on each call; mPanel keeps only the latest one, for
        // setActivityResult.
        mPanel = new Panel();
        mPanel.setArguments(mArgs);
        mPanel.show(mFm, "ShareDialog");
        return this;
    }

    /**
     * 宿主页面把 onActivityResult 转给分享 SDK
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing when no panel has been shown or the panel is detached, because UMShareAPI
        // needs an activity.
        if (mPanel != null && mPanel.getActivity() != null) {
            UMShareAPI.get(mPanel.getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class Panel extends DialogFragment implements View.OnClickListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getActivity(), R.layout.shop_dialog_share, null);
            view.findViewById(R.id.shop_share_wx).setOnClickListener(this);
            view.findViewById(R.id.shop_share_circle).setOnClickListener(this);
            view.findViewById(R.id.shop_share_qq).setOnClickListener(this);
            view.findViewById(R.id.shop_share_sina).setOnClickListener(this);
            view.findViewById(R.id.shop_tv_cancel).setOnClickListener(this);
            return ShopDialogFacade.bottomDialog(getActivity(), view);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Maps the tapped view to a platform; cancel, or any other id, gives null and skips
            // sharing.
            SHARE_MEDIA media = id == R.id.shop_share_wx ? SHARE_MEDIA.WEIXIN : id == R.id.shop_share_circle ? SHARE_MEDIA.WEIXIN_CIRCLE
                    : id == R.id.shop_share_qq ? SHARE_MEDIA.QQ : id == R.id.shop_share_sina ? SHARE_MEDIA.SINA : null;
            if (media != null) {
                Bundle args = getArguments();
                UMWeb web = new UMWeb(args.getString("url"));
                web.setTitle(args.getString("title"));
                web.setDescription(args.getString("content"));
                String img = args.getString("img");
                // Falls back to the bundled app logo when no thumbnail URL was given.
                web.setThumb(TextUtils.isEmpty(img) ? new UMImage(getActivity(), R.drawable.app_logo) : new UMImage(getActivity(), img));
                // The listener only shows toasts; the outcome is not passed back to whoever opened
                // the panel.
                new ShareAction(getActivity()).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        HnToastUtils.showToastShort("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        HnToastUtils.showToastShort("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        HnToastUtils.showToastShort("分享取消");
                    }
                }).share();
            }
            // Dismisses right after starting the share, so the result toasts come from the share
            // callback rather than the panel.
            dismiss();
        }
    }
}
