/*
 * Shows a full-screen welcome popup over ShopManageCenterActivity, with a background image loaded
 * into a box sized from the screen width and three image buttons. onAttach requires that host
 * type, and onCreateDialog then uses the stored activity for image loading and for the dialog
 * itself. Two buttons only dismiss, while the invite button opens a WebHtmlActivity page before
 * dismissing.
 */
package com.selvitec.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selvitec.live.R;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.WebHtmlActivity;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.utils.UserUtils;

import java.util.Objects;

public class WelcomeShopDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for Glide, the Dialog and the launch intent, so it must be assigned
     * before onCreateDialog.
     */
    private ShopManageCenterActivity mActivity;

    /**
     * Each call creates a new instance.
     */
    public static WelcomeShopDialog newInstance() {
        // Takes no arguments, so nothing needs to be set before showing.
        return new WelcomeShopDialog();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Applies a background colour resource on every start; the attributes are written back
        // unchanged.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray95)));
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 判断activity是否为ShopManageCenterActivity
        try {
            // A host of any other type makes this cast fail, and the rethrown exception stops the
            // attach.
            mActivity = (ShopManageCenterActivity) activity;
        } catch (ClassCastException e) {
            // 若不是，则抛出异常
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
        }
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_welcome_shop, null);
        final RelativeLayout rl_make_money = (RelativeLayout) view.findViewById(R.id.rl_make_money);
        ImageView iv_invite_make_money = (ImageView) view.findViewById(R.id.iv_invite_make_money);
        ImageView iv_open_store = (ImageView) view.findViewById(R.id.iv_open_store);
        ImageView iv_close_make_money = (ImageView) view.findViewById(R.id.iv_close_make_money);

        iv_invite_make_money.setOnClickListener(this);
        iv_open_store.setOnClickListener(this);
        iv_close_make_money.setOnClickListener(this);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_make_money.getLayoutParams();
        // Box height is 96 percent of the screen width minus 60 dp; e.g. 1080 px with 60 dp as 180
        // px gives 900 * 0.96 = 864.
        params.height = (int) ((ScreenUtils.getScreenW(getContext()) - ScreenUtils.dp2px(getContext(), 60)) * 0.96);
        rl_make_money.setLayoutParams(params);

        // Loads asynchronously and sets the box background only when the image is ready.
        Glide.with(mActivity).load(UserUtils.getPopupImage("8")).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                rl_make_money.setBackground(resource);
            }
        });


        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(view);
        // Only the buttons can close the popup.
        dialog.setCanceledOnTouchOutside(false);//点击外部不可以取消
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Clicks from ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.iv_open_store:
            case R.id.iv_close_make_money:
                dismiss();
                break;
            case R.id.iv_invite_make_money:
                Intent intent = new Intent(mActivity, WebHtmlActivity.class);
                // The page address travels in the "actUrl" extra, and the popup is dismissed once
                // the activity has been started.
                intent.putExtra("actUrl", "http://h5.shop.example/share/coupon/coupon_invite.html");
                startActivity(intent);
                dismiss();
                break;
        }
    }
}
