/*
 * Centered confirmation dialog about real-name verification; the caller chains setContent and
 * setStatus, then calls setListener before showing it. The left button only closes the dialog. The
 * right button closes it and hands the stored status to the listener.
 */
package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;
import com.hykj.base.dialog.BaseDialogFragment;

import java.util.Objects;

/**
 * desc: 查看实名对话框
 */
public class CheckRealPhoneFragment extends BaseDialogFragment implements View.OnClickListener {

    private String message;
    private String status;

    /**
     * 设置对话框大小
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateDialog, so this width overrides the WRAP_CONTENT set there. On a 1080
        // px wide screen it gives 810 px.
        getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenW(getContext()) * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //给这个对话框设置布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_check_real_name, null);

        TextView mTvLeft = (TextView) view.findViewById(R.id.mTvLeft);
        TextView tvTitle = (TextView) view.findViewById(R.id.mTvTitle);
        TextView mTvRight = (TextView) view.findViewById(R.id.mTvRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        // message is read only here, so setContent must come before the dialog is created. A null
        // or empty message keeps the layout's own title.
        if (!TextUtils.isEmpty(message)) {
            tvTitle.setText(message);
        }
        Dialog dlgPhone = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);//指定自定义样式
        dlgPhone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgPhone.setContentView(view);
        // A tap outside also closes the dialog, like the left button, without calling the
        // listener.
        dlgPhone.setCanceledOnTouchOutside(true);

        Window window = dlgPhone.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
        return dlgPhone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvLeft:
                dismiss();
                break;
            case R.id.mTvRight:
                dismiss();
                // mListener is not null-checked, so setListener must have been called before the
                // right button is tapped.
                mListener.lookRealCertification(status);
                break;
        }
    }


    /**
     * Returns this so the setters can be chained.
     */
    public CheckRealPhoneFragment setContent(String message) {
        this.message = message;
        return this;
    }

    /**
     * The status is passed back unchanged to the listener when the right button is tapped.
     */
    public CheckRealPhoneFragment setStatus(String status) {
        this.status = status;
        return this;
    }

    private LookRealCertificationListener mListener;

    public interface LookRealCertificationListener {
        void lookRealCertification(String status);
    }

    public void setListener(LookRealCertificationListener listener) {
        this.mListener = listener;
    }
}
