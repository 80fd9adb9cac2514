/*
 * Shows a full-screen promotion card. The card has a code text, a remote background image chosen
 * by `type`, and a QR code of `url` drawn after that image loads. Tapping a share row snapshots
 * the card view into a bitmap and passes it, with a channel tag, to the host
 * `PromotionCenterActivity`. The close icon and the `ll_promotion` area dismiss the dialog.
 * `onAttach` must run before `onCreateDialog`, because `mActivity` is used as the Glide and
 * dp-conversion context. `ll_photo` is set when the dialog is built, and both the async image
 * callbacks and the snapshot code read it later.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.newdata.PromotionCenterActivity;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;

import java.util.Objects;

public class NewSharePromotionDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Text shown in `tv_code` for every type.
     */
    private String code;
    /**
     * Content encoded into the QR image; when null or empty, no QR code is drawn.
     */
    private String url;
    private String type;

    /**
     * Set in `onAttach`; used as the Glide context, the dp-to-px context and the `Dialog` context.
     */
    private Activity mActivity;

    /**
     * Receiver of the card snapshot; it is the host activity cast in `onAttach`.
     */
    private SharePromotionInviteListener mListener;
    /**
     * Kept as a field because the Glide callbacks and `getScanCode` touch it after
     * `onCreateDialog` has returned.
     */
    private RelativeLayout ll_photo;


    /**
     * type must be "supplier", "partner" or "user". Any other value leaves the card without a
     * background or QR code and keeps the default text colours. A dialog rebuilt by the system has
     * a null type and closes in onCreate.
     */
    public static  NewSharePromotionDialog newInstance(String code,String url,String type){
        return new NewSharePromotionDialog(code,url,type);
    }

    /**
     * The arguments are stored only in fields, not in a Bundle, so a framework-recreated instance
     * does not get them back.
     */
    @SuppressLint("ValidFragment")
    public  NewSharePromotionDialog(String code,String url,String type){
        this.code = code;
        this.url = url;
        this.type = type;
    }

    /**
     * Used by the framework on recreation; it leaves `type` null, which `onCreate` handles.
     */
    public NewSharePromotionDialog() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (no-arg constructor): no poster data, so it closes at once.
        if (type == null) {
            // With showsDialog off, the fragment does not build its dialog, so `onCreateDialog`
            // never reaches the `switch` on a null `type`.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // `getDialog()` is non-null here because `onCreate` only turns showsDialog off when `type`
        // is null, and that case dismisses.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims whatever lies behind the window to half strength.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mActivity = activity;
            // Every host other than `PromotionCenterActivity` fails here with a
            // `ClassCastException`, so the dialog can only be attached to that activity.
            mListener = ((PromotionCenterActivity) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_new_share_promotion, null);
        ll_photo = (RelativeLayout) view.findViewById(R.id.ll_photo);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);

        TextView tv_code_name = (TextView) view.findViewById(R.id.tv_code_name);

        ImageView iv_scan_code = (ImageView) view.findViewById(R.id.iv_scan_code);

        // Each case loads a different popup image key and uses its own text colour and its own
        // last three `CreateCode` arguments. Text colours are applied at once, while the
        // background and QR code arrive later.
        switch (type){
            case "supplier":
                // `onResourceReady` only runs on a successful load, so the QR code is created
                // inside it. If the image fails, the card gets neither a background nor a QR code.
                Glide.with(mActivity).load(UserUtils.getPopupImage("3")).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ll_photo.setBackground(resource);
                        if (!TextUtils.isEmpty(url)) {
                            // Width and height both come from the same 87 dp conversion, so the QR
                            // bitmap is square at the current density.
                            Bitmap Code = QRCodeUtils.CreateCode(url, ScreenUtils.dp2px(NewSharePromotionDialog.this.mActivity,87), ScreenUtils.dp2px(NewSharePromotionDialog.this.mActivity,87),86, 193 ,255);
                            iv_scan_code.setImageBitmap(Code);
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

                        if (!TextUtils.isEmpty(url)) {
                            Bitmap Code = QRCodeUtils.CreateCode(url, ScreenUtils.dp2px(NewSharePromotionDialog.this.mActivity,87), ScreenUtils.dp2px(NewSharePromotionDialog.this.mActivity,87),255, 114 ,46);
                            iv_scan_code.setImageBitmap(Code);
                        }
                    }
                });
                tv_code.setTextColor(getResources().getColor(R.color.color_orange9));
                tv_code_name.setTextColor(getResources().getColor(R.color.color_orange9));

                break;
            case "user":
                Glide.with(mActivity).load(UserUtils.getPopupImage("4")).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        ll_photo.setBackground(resource);

                        if (!TextUtils.isEmpty(url)) {
                            Bitmap Code = QRCodeUtils.CreateCode(url, ScreenUtils.dp2px(NewSharePromotionDialog.this.mActivity,87), ScreenUtils.dp2px(NewSharePromotionDialog.this.mActivity,87),251, 133 ,151);
                            iv_scan_code.setImageBitmap(Code);
                        }
                    }
                });
                tv_code.setTextColor(getResources().getColor(R.color.color_pink10));
                tv_code_name.setTextColor(getResources().getColor(R.color.color_pink10));
                break;
        }

        // Applied after the `switch`, so the code shows even for an unrecognised type; a null code
        // displays as empty text.
        tv_code.setText(code);

        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_wb = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wb);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);

        LinearLayout ll_promotion = (LinearLayout) view.findViewById(R.id.ll_promotion);

        ImageView iv_close_promotion = (ImageView) view.findViewById(R.id.iv_close_promotion);


        // All four share rows go through `onClick`, which maps each one to its channel tag.
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);

        ll_promotion.setOnClickListener(this);
        // `ll_photo` has no case in `onClick`, so a tap on the card itself does nothing.
        ll_photo.setOnClickListener(this);

        iv_close_promotion.setOnClickListener(this);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        // Outside touches do not close the dialog; only the close icon and `ll_promotion` call
        // `dismiss()`.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        // MATCH_PARENT in both directions, so the window fills the screen.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Each share row passes a fixed tag ("qq", "wx", "wb" or "friend") that the listener
        // receives as its type argument.
        switch (view.getId()){
            case R.id.ll_share_promotion_qq:
                getCacheBitmapFromView("qq");
                break;
            case R.id.ll_share_promotion_wx:
                getCacheBitmapFromView("wx");
                break;
            case R.id.ll_share_promotion_wb:
                getCacheBitmapFromView("wb");
                break;
            case R.id.ll_share_promotion_friend:
                getCacheBitmapFromView("friend");

                break;
            case R.id.iv_close_promotion:
            case R.id.ll_promotion:
                dismiss();

                break;
        }
    }

    /**
     * Snapshots `ll_photo` through its drawing cache and returns a copy. It returns null if the
     * dialog view has not been built yet, or if the view yields no cache bitmap (for example,
     * before layout gives it a size).
     */
    public Bitmap getScanCode(){
        Bitmap cacheBitmap = null;
        if (ll_photo != null) {
            ll_photo.setDrawingCacheEnabled(true);
            ll_photo.buildDrawingCache(true);
            Bitmap bitmap = ll_photo.getDrawingCache();
            if (bitmap != null) {
                // The copy is needed because disabling the cache on the next line releases the
                // view's own cache bitmap.
                cacheBitmap = Bitmap.createBitmap(bitmap);
                ll_photo.setDrawingCacheEnabled(false);
            }
        }
        return cacheBitmap;
    }

    /**
     * Sends the snapshot to the host only when one was produced, passing it in both bitmap
     * arguments. A null snapshot makes the share tap silently do nothing.
     */
    private void getCacheBitmapFromView(String type) {
        Bitmap cacheBitmap = getScanCode();
        if (cacheBitmap != null) {
            mListener.setSharePromotionInvite(cacheBitmap,type,cacheBitmap);
        }
    }
}
