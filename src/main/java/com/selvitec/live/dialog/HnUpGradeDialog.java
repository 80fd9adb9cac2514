/*
 * Asks the user to update the app. newInstance stores every value in the arguments bundle, and
 * onCreateDialog reads them back to build a centred dialog at 80 percent of the screen width.
 * Either button dismisses it, and only the confirm button then calls the UpdateListener with the
 * download url and the force flag. When the flag is "Y", the cancel button is hidden and the
 * dialog cannot be cancelled.
 */
package com.selvitec.live.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

/**
 * 版本更新提示框。确认后交给 UpdateListener 下载；强制更新 (isForce 为 "Y") 时不能取消，返回键无效
 */
@SuppressLint("NewApi")
public class HnUpGradeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateDialog, and used to inflate and size the dialog.
     */
    private Activity mActivity;
    private UpdateListener mListener;
    /**
     * Read from the arguments in onCreateDialog so onClick can pass them to the listener.
     */
    private String mDownUrl;
    private String mIsForce;

    /**
     * @param isNewVersion 有新版本时标题为 "发现新版本"
     * @param isForce      "Y" 为强制更新
     * @param content      更新内容
     * @param name         版本名
     */
    public static HnUpGradeDialog newInstance(String downUrl, boolean isNewVersion, String isForce, String content, String name) {
        // Values go into the arguments bundle rather than fields so they survive the fragment
        // being recreated.
        Bundle args = new Bundle();
        args.putString("downUrl", downUrl);
        args.putBoolean("isNewVersion", isNewVersion);
        args.putString("isForce", isForce);
        args.putString("content", content);
        args.putString("name", name);
        HnUpGradeDialog fragment = new HnUpGradeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mDownUrl = args.getString("downUrl");
        mIsForce = args.getString("isForce");
        // Any other value, including null, means an optional update.
        boolean force = "Y".equals(mIsForce);

        View rootView = View.inflate(mActivity, R.layout.hn_up_grade_dialog, null);
        String name = args.getString("name", "");
        ((TextView) rootView.findViewById(R.id.tv_up_grade_title)).setText(args.getBoolean("isNewVersion") ? "发现新版本 " + name : name);
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_up_grade_content);
        tvContent.setText(args.getString("content"));
        // Lets long update notes scroll inside the text view.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_up_grade_cancel);
        tvCancel.setOnClickListener(this);
        rootView.findViewById(R.id.tv_up_grade_sure).setOnClickListener(this);
        if (force) {
            // 强制更新只能更新
            tvCancel.setVisibility(View.GONE);
            rootView.findViewById(R.id.view_up_grade_line).setVisibility(View.GONE);
        }
        // 强制更新时点外部和返回键都不关闭
        setCancelable(!force);

        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtils.getScreenW(mActivity) * 0.8);
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for both buttons, so cancel only closes the dialog.
        dismiss();
        if (v.getId() == R.id.tv_up_grade_sure && mListener != null) {
            mListener.update(mDownUrl, mIsForce);
        }
    }

    /**
     * Must be set before the user confirms; with no listener, confirming only closes the dialog.
     */
    public void setUpdate(UpdateListener listener) {
        mListener = listener;
    }

    public interface UpdateListener {
        void update(String downloadUrl, String forceUpdate);
    }
}
