/*
 * Shows a full-screen share poster with a name, a Glide-loaded background image and a QR code
 * drawn from code_url, plus four share buttons and a close button. Unlike LGFSharePromotionDialog,
 * each handled type also styles the name with its own text color and background drawable, and
 * passes its own trailing values to the QR generator. The poster data is kept only in the fields
 * set by the constructor. onAttach requires the host to be HomeQualityGoodsActivity, which then
 * serves as the listener. A share tap takes a snapshot of ll_photo through its drawing cache and
 * passes it, with a channel tag, to that listener.
 */
package com.selvitec.live.LGF.Fragment;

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
import android.view.ViewGroup;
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
import com.selvitec.live.newdata.HomeQualityGoodsActivity;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

public class LGFSharePromotionDialog2 extends DialogFragment implements View.OnClickListener {


    /**
     * Set in onAttach and used as the context for Glide, dp2px, resources and the Dialog.
     */
    private Activity mActivity;
    private String name;
    private String code_url;
    private String image_url;
    private String type;
    /**
     * Assigned in onCreateDialog and read later by the Glide callbacks and getScanCode; it stays
     * null until the dialog is built.
     */
    private RelativeLayout ll_photo;
    private SharePromotionInviteListener mListener;

    /**
     * Each call creates a new instance that holds the four values in its fields.
     */
    public static LGFSharePromotionDialog2 newInstance(String name,String code_url,String image_url,String type) {

        return new LGFSharePromotionDialog2(name,code_url,image_url,type);

    }

    @SuppressLint("ValidFragment")
    public LGFSharePromotionDialog2(String name, String code_url, String image_url, String type) {
        this.name = name;
        this.code_url = code_url;
        this.image_url = image_url;
        this.type = type;
    }

    /**
     * Leaves every field null, which onCreate treats as the signal to close.
     */
    public LGFSharePromotionDialog2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework (no-arg constructor): no poster data, so it closes at once.
        if (type == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        // Runs after onCreateDialog has built the dialog, so the dim set here replaces the
        // window's styled value each time the fragment starts.
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置背景不全黑，0.5表示透明度
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mActivity = activity;
            // With any other host the cast throws, and the catch rethrows a ClassCastException
            // whose message starts with the activity's toString, so attaching anywhere else fails
            // at once.
            mListener = (HomeQualityGoodsActivity) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }


    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent because the Dialog takes the view through setContentView below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lgf_share_promotion, null);

        ll_photo = view.findViewById(R.id.ll_photo);

        TextView tv_code_name = view.findViewById(R.id.tv_code_name);

        ImageView iv_scan_code = view.findViewById(R.id.iv_scan_code);

        tv_code_name.setText(name);

        // type is set here, since a dialog rebuilt without it closes in onCreate. Only "zhanhui",
        // "geren" and "tese" are handled. Any other value, including "fabuhui", keeps the layout's
        // default text style and loads no image or QR code.
        switch (type) {
            case "zhanhui":

                // The color and background are applied before the async load, so the name is
                // styled even if the image never arrives.
                tv_code_name.setTextColor(getResources().getColor(R.color.color_00B0A9));

                tv_code_name.setBackground(mActivity.getResources().getDrawable(R.drawable.share_code_back_1));

                // The background and the QR code appear only when onResourceReady runs; if the
                // image never loads, neither is shown.
                Glide.with(mActivity)
                        .load(image_url)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                ll_photo.setBackground(glideDrawable);

                                // With an empty or null code_url the background is still set, and
                                // iv_scan_code keeps whatever the layout gives it.
                                if (!TextUtils.isEmpty(code_url)){
                                    // Square QR code, 87 dp per side converted to pixels; the
                                    // trailing values differ in each case, so each type gets its
                                    // own QR styling.
                                    Bitmap mQrCode = QRCodeUtils.CreateCode(code_url, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 0x00, 0xB0, 0xA9);
                                    iv_scan_code.setImageBitmap(mQrCode);
                                }


                            }
                        });

                break;

            // Same steps as the case above, with this case's color, drawable and QR values.
            case "geren":

                tv_code_name.setTextColor(getResources().getColor(R.color.color_E5A908));

                tv_code_name.setBackground(mActivity.getResources().getDrawable(R.drawable.share_code_back_2));

                Glide.with(mActivity)
                        .load(image_url)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                ll_photo.setBackground(glideDrawable);

                                if (!TextUtils.isEmpty(code_url)){
                                    Bitmap mQrCode = QRCodeUtils.CreateCode(code_url, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 0xE5, 0xA9, 0x08);
                                    iv_scan_code.setImageBitmap(mQrCode);
                                }


                            }
                        });

                break;

            // Same steps again with the third set of values.
            case "tese":

                tv_code_name.setTextColor(getResources().getColor(R.color.color_0185B7));

                tv_code_name.setBackground(mActivity.getResources().getDrawable(R.drawable.share_code_back_3));

                Glide.with(mActivity)
                        .load(image_url)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                                ll_photo.setBackground(glideDrawable);

                                if (!TextUtils.isEmpty(code_url)){
                                    Bitmap mQrCode = QRCodeUtils.CreateCode(code_url, ScreenUtils.dp2px(mActivity, 87), ScreenUtils.dp2px(mActivity, 87), 0x01, 0x85, 0xB7);
                                    iv_scan_code.setImageBitmap(mQrCode);
                                }


                            }
                        });

                break;

        }


        LinearLayout ll_share_promotion_qq = view.findViewById(R.id.ll_share_promotion_qq);

        LinearLayout ll_share_promotion_wx = view.findViewById(R.id.ll_share_promotion_wx);

        LinearLayout ll_share_promotion_wb = view.findViewById(R.id.ll_share_promotion_wb);

        LinearLayout ll_share_promotion_friend = view.findViewById(R.id.ll_share_promotion_friend);

        LinearLayout ll_promotion = view.findViewById(R.id.ll_promotion);

        ImageView iv_close_promotion = view.findViewById(R.id.iv_close_promotion);

        ll_share_promotion_qq.setOnClickListener(this);

        ll_share_promotion_wx.setOnClickListener(this);

        ll_share_promotion_wb.setOnClickListener(this);

        ll_share_promotion_friend.setOnClickListener(this);

        ll_promotion.setOnClickListener(this);

        ll_photo.setOnClickListener(this);

        iv_close_promotion.setOnClickListener(this);

        // 创建一个Dialog
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        // Taps outside the dialog are ignored; closing goes through the close targets in onClick.
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        // requireNonNull throws a NullPointerException here if the dialog has no window.
        WindowManager.LayoutParams lp = Objects.requireNonNull(win).getAttributes();
        // MATCH_PARENT in both directions makes the window fill the screen and leaves placement to
        // the layout.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        return dialog;

    }

    @Override
    public void onClick(View v) {
        // ll_photo is registered as a click target but has no case here, so tapping it does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_close_promotion:
            case R.id.ll_promotion:
                dismiss();
                break;
            // Each share item passes a fixed tag that reaches the listener unchanged.
            case R.id.ll_share_promotion_friend:
                getCacheBitmapFromView("friend");

                break;
            case R.id.ll_share_promotion_qq:
                getCacheBitmapFromView("qq");

                break;

            case R.id.ll_share_promotion_wb:
                getCacheBitmapFromView("wb");

                break;

            case R.id.ll_share_promotion_wx:
                getCacheBitmapFromView("wx");

                break;

        }
    }



    /**
     * 获取ll_photo的截图，失败时返回null
     */
    public Bitmap getScanCode() {

        // The snapshot reflects ll_photo at tap time, so if the Glide callback has not run yet the
        // bitmap lacks the image and the QR code.
        Bitmap bitmap = null;
        if (ll_photo != null) {
            /**获取ll_photo的cache前一定要调用这句话，否则你获取的cache将是null*/
            ll_photo.setDrawingCacheEnabled(true);
            /**setDrawingCacheEnabled(true)之后，调用下面代码，才能获取到高清的大图 */
            ll_photo.buildDrawingCache(true);
            /**获取ll_photo的cache，这时拿到的才是最新的bitmap;但有些手机可能为NULL自行处理*/
            Bitmap cacheBitmap = ll_photo.getDrawingCache();
            // A null cache leads to a null return, and the caller then shares nothing.
            if (cacheBitmap != null) {
                //Create a copy of Bitmap
                bitmap = Bitmap.createBitmap(cacheBitmap);
                // Disabling the cache releases it, which is why the copy is taken first.
                ll_photo.setDrawingCacheEnabled(false);
            }

        }
        return bitmap;
    }

    /**
     * The parameter holds the share tag from onClick and hides the field of the same name. The
     * same snapshot is passed as both the first and the third argument, and a null snapshot gives
     * no listener call.
     */
    private void getCacheBitmapFromView(String type) {
        Bitmap bitmap = getScanCode();
        if (bitmap != null) {
            mListener.setSharePromotionInvite(bitmap, type, bitmap);
        }
    }

}
