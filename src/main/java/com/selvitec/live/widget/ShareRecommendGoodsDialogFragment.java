/*
 * Full-screen dialog with four platform buttons that shares nothing itself: it hands the tapped
 * platform code and a list position to a ShareRecommendGoodsListener. The position is stored in
 * the argument bundle by newInstance and read back in onCreate. The caller has to set the listener
 * with setListener before any platform tap. Tapping the outer area closes the dialog.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvitec.live.Listener.ShareRecommendGoodsListener;
import com.selvitec.live.R;

import java.util.Objects;

/**
 * 分享推荐商品
 */
public class ShareRecommendGoodsDialogFragment extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private FrameLayout fl_ad;
    private LinearLayout ll_content;
    /**
     * Set from the arguments and passed back with every share tap; it stays 0 when no arguments
     * exist.
     */
    private int position = 0;

    private ShareRecommendGoodsListener mListener;

    /**
     * Keeps the position in the argument bundle so it survives re-creation of the fragment.
     */
    public static ShareRecommendGoodsDialogFragment newInstance(int position) {
        ShareRecommendGoodsDialogFragment dialogFragment = new ShareRecommendGoodsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_app, null);
        RelativeLayout rl_share_app = (RelativeLayout) view.findViewById(R.id.rl_share_app);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_promotion_wb = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wb);

        // Forces the wb entry of this layout visible, whatever its default visibility is.
        ll_share_promotion_wb.setVisibility(View.VISIBLE);

        rl_share_app.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);

        Point p = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(p);
        int x = p.x;

        // Built on the context captured in onAttach, with the custom dialog style.
        Dialog dialog = new Dialog(mContext, R.style.PXDialog);
        dialog.setContentView(view);
        // Touches outside do not cancel the dialog, so the outer layout is what closes it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();

        // Full width and height, so the outer layout covers the whole screen.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;


        window.setAttributes(wlp);
        return dialog;
    }

    /**
     * onClick calls the listener directly, so it has to be set before the first platform tap.
     */
    public void setListener(ShareRecommendGoodsListener listener) {
        this.mListener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_share_app) {
            dismiss();
        } else {
            // Maps the tapped view to "qq", "wx", "friend" or "wb". There is no throttling here,
            // so every tap reaches the listener once.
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
            // The listener does the actual share; the dialog stays open afterwards.
            mListener.shareRecommendGoods(platform, position);
        }
    }
}
