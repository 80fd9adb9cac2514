/*
 * Full-screen share sheet. Tapping rl_share_app closes it, and tapping one of the three share
 * items passes "qq", "wx" or "friend" to the ShareAppListener given through setListener. Each
 * share item uses this class as its click listener only until its first tap, which hands the item
 * over to a throttled RxView stream.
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
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Description:分享app
 */

public class HomeShareAppDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateDialog, where it becomes the dialog's context.
     */
    private Context mContext;
    /**
     * Not null-checked when a share item fires, so setListener must be called before the user taps
     * one.
     */
    private ShareAppListener mListener;

    /**
     * No arguments are needed; the only outside input is the listener.
     */
    public static HomeShareAppDialog  newInstance(){
        return new HomeShareAppDialog();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims what lies behind the dialog to half.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext  = context;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg_share;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_app, null);
        RelativeLayout rl_share_app = (RelativeLayout) view.findViewById(R.id.rl_share_app);
        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);

        rl_share_app.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);

        dlg_share = new Dialog(mContext, R.style.PXDialog);
        dlg_share.setContentView(view);
        // Outside taps do not cancel the dialog; closing is left to the rl_share_app tap.
        dlg_share.setCanceledOnTouchOutside(false);
        final Window window = dlg_share.getWindow();

        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        return dlg_share;
    }



    public void setListener(ShareAppListener shareAppListener) {
       this.mListener = shareAppListener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // rl_share_app closes the dialog at once, with no throttling.
        if(v.getId() == R.id.rl_share_app){
            dismiss();
        }else {
            // Subscribing makes RxView set its own click listener on v, replacing this one. The
            // tap that subscribes is re-sent below; later taps reach the consumer at most once per
            // second.
            RxView.clicks(v).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Each subscription serves one view, so its id picks the style. The three ids
                    // cover every view besides rl_share_app that uses this listener, so style is
                    // never left null for them.
                    String style = null;
                    if(v.getId()==R.id.ll_share_promotion_qq){
                        style = "qq";
                    }else if(v.getId()==R.id.ll_share_promotion_wx){
                        style = "wx";
                    }else if(v.getId()==R.id.ll_share_promotion_friend){
                        style = "friend";
                    }

                    // Called at most once per second per item; taps inside that second are
                    // dropped, not queued.
                    mListener.shareApp(style);
                }
            });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();
        }
    }
}
