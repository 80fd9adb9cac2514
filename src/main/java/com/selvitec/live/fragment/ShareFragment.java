/*
 * Shows an invite card for one of three audiences and hands a snapshot of that card to the hosting
 * activity for sharing. newInstance stores the invite code, link and audience type in the
 * arguments, and onCreate reads them back and takes the host as the share listener. initData then
 * picks a background image, QR code and text colour by type. When one of the four share buttons is
 * tapped, the card view is rendered to a bitmap and passed with a channel key to the listener.
 */
package com.selvitec.live.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hn.library.base.BaseFragment;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.newdata.ShareCenterActivity;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;

public class ShareFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_photo)
    RelativeLayout ll_photo;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.iv_scan_code)
    ImageView iv_scan_code;
    @BindView(R.id.ll_share_promotion_qq)
    LinearLayout ll_share_promotion_qq;
    @BindView(R.id.ll_share_promotion_wx)
    LinearLayout ll_share_promotion_wx;
    @BindView(R.id.ll_share_promotion_wb)
    LinearLayout ll_share_promotion_wb;
    @BindView(R.id.ll_share_promotion_friend)
    LinearLayout ll_share_promotion_friend;
    @BindView(R.id.ll_promotion)
    LinearLayout ll_promotion;
    @BindView(R.id.iv_close_promotion)
    ImageView iv_close_promotion;
    @BindView(R.id.tv_code_name)
    TextView tv_code_name;
    /**
     * The empty-string defaults remain only when the fragment has no arguments; if a key is absent
     * from the arguments, onCreate replaces the value with null.
     */
    private String inviteCode = "";
    private String invitePartnerUrl = "";
    /**
     * Audience key chosen by the caller; initData recognises only "user", "supplier" and
     * "partner".
     */
    private String type = "";
    /**
     * Host activity, cast in onCreate; it receives each snapshot taken by getCacheBitmapFromView.
     */
    private SharePromotionInviteListener mListener;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_share_center;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Packs the three values under the keys onCreate reads: param1 is the invite code shown as
     * text, param2 the link encoded into the QR code, and param3 the audience type.
     */
    public static ShareFragment newInstance(String param1, String param2, String param3) {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putString("inviteCode", param1);
        args.putString("invitePartnerUrl", param2);
        args.putString("type", param3);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        // Each branch loads a different popup image by its key ("4", "3" or "5") and uses its own
        // QR arguments and text colour. Any other type leaves the card undecorated, though the
        // code text and click handlers below are still set.
        switch (type) {
            case "user":
                // The background and QR code are applied only in this callback, after Glide
                // delivers the image, so both stay unset if the load never succeeds; the text
                // colours below change at once.
                Glide.with(mActivity).load(UserUtils.getPopupImage("4")).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ll_photo.setBackground(resource);
                        if (!TextUtils.isEmpty(invitePartnerUrl)) {
                            // An empty link skips the QR code. The same
                            // ScreenUtils.dp2px(mActivity, 87) value is passed for both size
                            // arguments, followed by three integers specific to the branch.
                            Bitmap qrCode = QRCodeUtils.CreateCode(invitePartnerUrl, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 251, 133, 151);
                            iv_scan_code.setImageBitmap(qrCode);
                        }
                    }
                });
                tv_code.setTextColor(getResources().getColor(R.color.color_pink10));
                tv_code_name.setTextColor(getResources().getColor(R.color.color_pink10));
                break;
            case "supplier":
                Glide.with(mActivity).load(UserUtils.getPopupImage("3")).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ll_photo.setBackground(resource);
                        if (!TextUtils.isEmpty(invitePartnerUrl)) {
                            Bitmap qrCode = QRCodeUtils.CreateCode(invitePartnerUrl, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 86, 193, 255);
                            iv_scan_code.setImageBitmap(qrCode);
                        }
                    }
                });
                tv_code.setTextColor(getResources().getColor(R.color.color_blue25));
                tv_code_name.setTextColor(getResources().getColor(R.color.color_blue25));
                break;
            case "partner":
                Glide.with(mActivity).load(UserUtils.getPopupImage("5")).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ll_photo.setBackground(resource);
                        if (!TextUtils.isEmpty(invitePartnerUrl)) {
                            Bitmap qrCode = QRCodeUtils.CreateCode(invitePartnerUrl, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 255, 114, 46);
                            iv_scan_code.setImageBitmap(qrCode);
                        }
                    }
                });
                tv_code.setTextColor(getResources().getColor(R.color.color_orange9));
                tv_code_name.setTextColor(getResources().getColor(R.color.color_orange9));
                break;
        }
        // Set after the switch so the code text appears for every type, including unrecognised
        // ones.
        tv_code.setText(inviteCode);
        // Seven views are registered, but onClick acts only on the four share buttons; the other
        // three fall through its switch.
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_promotion.setOnClickListener(this);
        ll_photo.setOnClickListener(this);
        iv_close_promotion.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty-string defaults.
        if (getArguments() != null) {
            inviteCode = getArguments().getString("inviteCode");
            invitePartnerUrl = getArguments().getString("invitePartnerUrl");
            type = getArguments().getString("type");
        }
        // The fragment must be hosted by ShareCenterActivity, otherwise this cast throws
        // ClassCastException.
        mListener = (ShareCenterActivity) this.mActivity;
    }

    @Override
    public void onClick(View v) {
        // The channel key passed on is "wx", "qq", "wb" or "friend", matching the button tapped.
        switch (v.getId()) {
            case R.id.ll_share_promotion_wx:
                getCacheBitmapFromView("wx");
                break;
            case R.id.ll_share_promotion_qq:
                getCacheBitmapFromView("qq");
                break;
            case R.id.ll_share_promotion_wb:
                getCacheBitmapFromView("wb");
                break;
            case R.id.ll_share_promotion_friend:
                getCacheBitmapFromView("friend");
                break;

        }
    }

    /**
     * The parameter is the share channel, not the audience field of the same name. Nothing is sent
     * when no snapshot could be taken.
     */
    private void getCacheBitmapFromView(String type) {
        Bitmap bitmap = getScanCode();
        if (bitmap != null) {
            // The same bitmap is passed as both the first and the third argument.
            mListener.setSharePromotionInvite(bitmap, type, bitmap);
        }
    }

    /**
     * Renders the card container ll_photo, with its background, QR code and code text, into a
     * bitmap. Returns null when the views are unbound or the drawing cache cannot be built.
     */
    public Bitmap getScanCode() {
        Bitmap bitmap = null;
        if (ll_photo != null) {
            ll_photo.setDrawingCacheEnabled(true);
            ll_photo.buildDrawingCache(true);
            Bitmap drawingCache = ll_photo.getDrawingCache();
            if (drawingCache != null) {
                // The bitmap is taken before the next line disables the cache, because disabling
                // it releases the cached drawing.
                bitmap = Bitmap.createBitmap(drawingCache);
                // When getDrawingCache returned null this line is skipped, so caching stays
                // enabled on ll_photo.
                ll_photo.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

}
