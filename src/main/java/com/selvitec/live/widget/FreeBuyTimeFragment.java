package com.selvitec.live.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.Objects;

/**
 * desc: 限时免费开通云仓的提示框
 */
public class FreeBuyTimeFragment extends DialogFragment implements View.OnClickListener {

    private OpenCertificationListener mListener;

    /**
     * time 为限时免费的时间，原样显示
     */
    public static FreeBuyTimeFragment newInstance(String time) {
        Bundle args = new Bundle();
        args.putString("time", time);
        FreeBuyTimeFragment fragment = new FreeBuyTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 宽度为屏幕的 75%，在 onCreateDialog 之后生效
     */
    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenW(getContext()) * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_confirm_dialog, null);
        ((TextView) view.findViewById(R.id.tv_widget_title)).setText("开通云仓");
        ((TextView) view.findViewById(R.id.tv_widget_content)).setText("现在可限时免费开通云仓\n限时免费：" + getArguments().getString("time"));
        view.findViewById(R.id.tv_widget_left).setOnClickListener(this);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_widget_right);
        tvRight.setText("立即开通");
        tvRight.setOnClickListener(this);
        Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.PXDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // 先关闭，右边按钮再通知宿主；左边按钮只关闭
        dismiss();
        if (v.getId() == R.id.tv_widget_right && mListener != null) {
            mListener.openFreeCertification();
        }
    }

    public void setExit(OpenCertificationListener listener) {
        mListener = listener;
    }

    public interface OpenCertificationListener {
        void openFreeCertification();
    }
}
