/*
 * Shows a full-screen share sheet for one anchor-training list item and hands the chosen platform
 * to a listener supplied by the caller. newInstance stores the item in the arguments under "bean",
 * and onCreate reads it back. onAttach keeps the host context that onCreateDialog uses to build
 * the dialog, and onStart dims the screen behind it. setListener must be called before any share
 * option is tapped, because onClick passes the platform key and the item straight to that
 * listener.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvitec.live.Listener.ShareAnchorTrainListener;
import com.selvitec.live.R;
import com.selvitec.live.model.AchorTrainModel;

import java.util.Objects;

/**
 * <p>
 * <p>
 * 分享分享寻找新主播的对话框
 */
public class ShareAnchorTrainDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private AchorTrainModel.DBean.ListBean bean;
    private ShareAnchorTrainListener mListener;

    /**
     * Keeping the item in the arguments Bundle rather than only in a field lets it survive the
     * fragment being recreated, since onCreate reads it back under the same key.
     */
    public static ShareAnchorTrainDialogFragment newInstance(AchorTrainModel.DBean.ListBean bean) {
        ShareAnchorTrainDialogFragment dialogFragment = new ShareAnchorTrainDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs in onStart because the dialog window exists only after onCreateDialog has run;
        // a dim amount of 0.5 darkens what lies behind to half.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0.5f;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the plain constructor is used, bean stays null and null is
        // what the listener receives.
        if (getArguments() != null) {
            bean = (AchorTrainModel.DBean.ListBean) getArguments().getSerializable("bean");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_share_app, null);
        RelativeLayout rl_share_app = (RelativeLayout) view.findViewById(R.id.rl_share_app);
        LinearLayout ll_share_promotion_qq = (LinearLayout) view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_friend = (LinearLayout) view.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_promotion_wb = (LinearLayout) view.findViewById(R.id.ll_share_promotion_wb);
        // The wb row is made visible here, so all four share rows show regardless of how the
        // layout starts them.
        ll_share_promotion_wb.setVisibility(View.VISIBLE);

        rl_share_app.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);

        // This is built from the context saved in onAttach, which the framework calls before
        // onCreateDialog. Touches outside do not cancel it, and the window is stretched to fill
        // the screen.
        Dialog dialog = new Dialog(mContext, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wlp);
        return dialog;
    }

    public void setListener(ShareAnchorTrainListener listener) {
        mListener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // rl_share_app acts as the close target: tapping it dismisses without calling the
        // listener.
        if (v.getId() == R.id.rl_share_app) {
            dismiss();
        } else {
            // Each share row maps to a short key: qq, wx, friend or wb. Only these four rows and
            // rl_share_app are registered with this listener, so platform is always set when this
            // branch runs.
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
            mListener.shareAnchorTrain(platform,bean);
        }
    }

}
