/*
 * Shows a full-screen share sheet for the news reading page with QQ, WeChat and WeChat Moments
 * rows. It does no sharing itself but passes a platform key to the host activity's shareApp. It
 * must be attached to NewsUserReadingActivity, which onAttach casts to ShareAppListener, and
 * tapping the background row dismisses it.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvitec.live.Listener.ShareAppListener;
import com.selvitec.live.R;
import com.selvitec.live.newdata.NewsUserReadingActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 功能：资讯阅读页面分享
 */
public class ShareNewReadDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private ShareAppListener mListener;

    /**
     * Creates the dialog without setting any arguments.
     */
    public static ShareNewReadDialog newInstance() {
        return new ShareNewReadDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the content behind the dialog to half strength.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host is any other activity.
        mListener = (NewsUserReadingActivity) context;

    }


    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_share_app, null);

        RelativeLayout rl_share_app = view.findViewById(R.id.rl_share_app);

        LinearLayout ll_share_promotion_qq = view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_friend = view.findViewById(R.id.ll_share_promotion_friend);

        rl_share_app.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);

        // Built from mContext, which onAttach sets before onCreateDialog runs.
        Dialog dialog = new Dialog(mContext, R.style.PXDialog);
        dialog.setContentView(view);
        // Outside taps do not close the sheet; only the background row does.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_share_app) {
            dismiss();
        } else {
            // RxView.clicks replaces this dialog as v's listener, so later taps go straight to
            // this subscriber, which lets through at most one tap per second.
            RxView.clicks(v).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {

                    // Maps the row to "qq", "wx" or "friend"; only these three rows and
                    // rl_share_app use this listener, so platform is not null when shareApp is
                    // called.
                    String platform = null;
                    if (v.getId() == R.id.ll_share_promotion_qq)
                        platform = "qq";
                    else if (v.getId() == R.id.ll_share_promotion_wx)
                        platform = "wx";
                    else if (v.getId() == R.id.ll_share_promotion_friend)
                        platform = "friend";

                    mListener.shareApp(platform);

                }
            });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();
        }
    }
}
