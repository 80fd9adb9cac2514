/*
 * Shows a small centered confirm prompt. Its cancel view dismisses the dialog, and its confirm
 * view calls the sureBindWxListener set through setSureBindWx; confirming does not dismiss the
 * dialog.
 */
package com.selvitec.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

/**
 * 绑定微信提示框
 */
public class AccountBindWxDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only through setSureBindWx. onClick calls it without a null check, so it must be set
     * before the confirm view can be tapped.
     */
    private sureBindWxListener mListener;
    private Activity mActivity;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Replaces the window background with the gray105 color each time the dialog starts,
            // after onCreateDialog has already sized the window.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray105)));
            window.setAttributes(windowParams);
        }
    }

    public static AccountBindWxDialog newInstance() {
        Bundle args = new Bundle();
        AccountBindWxDialog fragment = new AccountBindWxDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onCreateDialog can inflate the layout and build the Dialog with this Activity as
        // context; onAttach runs before onCreateDialog.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.layout_account_bind_wx, null);
        TextView tv_cancel_bind_wx = (TextView) rootView.findViewById(R.id.tv_cancel_bind_wx);
        TextView tv_sure_bind_wx = (TextView) rootView.findViewById(R.id.tv_sure_bind_wx);
        tv_cancel_bind_wx.setOnClickListener(this);
        tv_sure_bind_wx.setOnClickListener(this);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        // Fixes the window at 250 by 231 dp, converted to pixels for the current screen density.
        params.width = ScreenUtils.dp2px(mActivity, 250);
        params.height = ScreenUtils.dp2px(mActivity, 231);
        alertWindow.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_bind_wx:
                // Cancel closes the dialog, while confirm below only notifies the listener and
                // leaves the dialog open.
                dismiss();
                break;

            case R.id.tv_sure_bind_wx:
                mListener.sureBindWx();
                break;

        }
    }

    public void setSureBindWx(sureBindWxListener listener) {
        mListener = listener;
    }

    public interface sureBindWxListener {
        void sureBindWx();
    }
}
