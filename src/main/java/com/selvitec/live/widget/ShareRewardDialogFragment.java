/*
 * Full-screen dialog with four platform buttons that forwards the tapped platform's code to a
 * ShareRewardListener. Platform taps are throttled so that a burst of taps produces at most one
 * callback every two seconds. Tapping the outer area closes the dialog.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvitec.live.Listener.ShareRewardListener;
import com.selvitec.live.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 分享奖励
 */
public class ShareRewardDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Optional; when it is null, platform taps end without a callback.
     */
    private ShareRewardListener mListener;

    /**
     * Needs no arguments, so a plain constructor call is enough.
     */
    public static ShareRewardDialogFragment newInstance() {
        return new ShareRewardDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Dims the content behind the dialog at half strength.
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for use as the dialog's context in onCreateDialog.
        mContext = context;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //加载布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_reward, null);
        // The outer layout; a tap on it closes the dialog (see onClick).
        RelativeLayout rl_share_app = (RelativeLayout) view.findViewById(R.id.rl_share_app);

        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_promotion_wb = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wb);

        rl_share_app.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);

        // Built on the context from onAttach with the custom dialog style; touches outside do not
        // cancel it.
        Dialog dialog = new Dialog(mContext, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();

        // Fills the screen so the outer layout covers everything around the buttons.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);
        return dialog;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_share_app) {
            dismiss();
        } else {
            // RxView replaces this fragment as the view's click listener, so later taps go
            // straight to the consumer. throttleFirst keeps only the first tap in each two-second
            // window: taps at 0 s, 1.5 s and 2.1 s give two callbacks.
            RxView.clicks(v).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Maps the tapped view to "qq", "wx", "friend" or "wb".
                    String platform = null;
                    if (v.getId() == R.id.ll_share_promotion_qq) {
                        platform = "qq";
                    } else if (v.getId() == R.id.ll_share_promotion_wx) {
                        platform = "wx";
                    } else if (v.getId() == R.id.ll_share_promotion_friend) {
                        platform = "friend";
                    } else if (v.getId() == R.id.ll_share_promotion_wb) {
                        platform = "wb";
                    }
                    if (mListener != null) {
                        mListener.shareReward(platform);
                    }
                }
            });
            // Pass this tap on to the listener just installed so the first tap also shares.
            v.performClick();
        }
    }

    /**
     * Without a listener a platform tap does nothing.
     */
    public void setShareRewardListener(ShareRewardListener listener) {
        this.mListener = listener;
    }

}
